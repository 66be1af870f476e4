/*
 * Pairs seller products with product types; both lists default to null.
 */
package com.bravenia.client.product.seller.models

import com.bravenia.client.product.common.models.ProductUi

data class SellerResponseUi(
    var products: ArrayList<ProductUi>? = null,
    var productTypes: ArrayList<ProductTypeUi>? = null,
)
