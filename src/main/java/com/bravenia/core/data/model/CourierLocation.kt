/*
 * Courier position as a list of doubles, empty by default.
 */
package com.bravenia.core.data.model

data class CourierLocation(
        val coordinates: List<Double> = listOf()
)
