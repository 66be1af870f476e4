package com.bravenia.core.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * Body of the basket add call. Filled field by field; a null comment is left out of the JSON.
 */
class AddProductRequest {
    @SerializedName("product_id")
    var productId: String? = null
    var quantity: String? = null
    var options: List<Option> = emptyList()
    var comment: String? = null
}
