/*
 * Product line of a past order, read from JSON by Gson and passable in a Parcel.
 */
package com.bravenia.core.data.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The JSON key product_id fills productIdShoppingCart, and only quantity and total can be
 * reassigned after creation.
 */
@Parcelize
data class HistoryOrderProduct(
    val id: Long? = null,
    @SerializedName("product_id")
    val productIdShoppingCart: Long? = null,
    val title: String? = null,
    val image: String? = null,
    val options: List<HistoryOrderProductOption>? = null,
    var quantity: Int? = null,
    val comment: String? = null,
    var total: Double? = null
) : Parcelable
