/*
 * Plain holder of a product type's id and name; both may be null.
 */
package com.bravenia.client.product.seller.models

data class ProductTypeUi(
    var id: Long? = 0,
    var name: String? = ""
)
