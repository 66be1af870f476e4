/*
 * Holds one delivery address; text fields default to empty strings and coordinates to an empty
 * list.
 */
package com.bravenia.client.history.models

data class CustomerAddress(
    val street: String? = "",
    val coordinates: List<Double> = emptyList(),
    val apartments: String? = "",
    val floor: String? = "",
    val entrance: String? = "",
    val comment: String? = ""
)
