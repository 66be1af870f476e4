/*
 * Pairs a payload of any type T with optional Meta, null unless supplied.
 */
package com.bravenia.core.data.model

data class ResponseWrapper<T>(
        val data: T,
        val meta: Meta? = null
)
