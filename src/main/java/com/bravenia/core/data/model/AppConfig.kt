/*
 * Boolean feature flags with defaults; only delivery and food start enabled.
 */
package com.bravenia.core.data.model

data class AppConfig(
    val delivery: Boolean = true,
    val wallet: Boolean = false,
    val pharmacy: Boolean = false,
    val food: Boolean = true,
    val market: Boolean = false,
    val flowers: Boolean = false
)
