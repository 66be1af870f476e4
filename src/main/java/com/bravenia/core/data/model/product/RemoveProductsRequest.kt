/*
 * Request body that holds a list of Long values for products to remove; it defaults to empty
 * rather than null.
 */
package com.bravenia.core.data.model.product

data class RemoveProductsRequest(
    val products: List<Long> = emptyList()
)
