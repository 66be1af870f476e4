/*
 * Holds a product category's id, server name, optional image URL, default drawable resource and an
 * integer display name.
 */
package com.bravenia.client.product.common.models

import com.bravenia.client.R

data class ProductCategoryUi(
        var id: Long? = 0,
        var serverName: String? = "",
        var imageDefault: Int? = R.drawable.ic_fast_food,
        var displayName: Int? = null,
        var imageUrl : String? = null
)
