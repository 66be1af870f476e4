/*
 * Wraps an order returned by the server with its total distance, and can be passed between Android
 * components as a Parcelable.
 */
package com.bravenia.core.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so a missing model key leaves deliveryOrder null and a missing
 * distance stays 0f.
 */
@Parcelize
data class NewOrderResponse(
        @SerializedName("model")
        val deliveryOrder: DeliveryOrder? = null,
        @SerializedName("total_distance")
        val distance: Float = 0f
) : Parcelable
