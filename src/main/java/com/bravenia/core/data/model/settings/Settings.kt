/*
 * Holds app settings; the single warning flag defaults to false.
 */
package com.bravenia.core.data.model.settings

data class Settings(
    val showToManyOrdersWarning: Boolean = false
)
