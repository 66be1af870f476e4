/*
 * Holds a nullable category id, defaulting to 7, and a nullable address.
 */
package com.bravenia.core.data.model.product

data class TradingPointsRequest(
    val category: Long? = 7,
    val address: String?
)
