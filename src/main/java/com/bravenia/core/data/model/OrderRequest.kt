/*
 * Builds an order request that Gson serializes to snake_case JSON and that can be parcelled
 * between screens. Route type and delivery type are stored as private string codes for the JSON
 * and exposed as typed properties.
 */
package com.bravenia.core.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.bravenia.core.data.model.payment.PaymentData
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderRequest(
        var category: String? = null,
        var origin: Address? = null,
        @SerializedName("type")
        private var orderType: String = "Regular",
        @SerializedName("is_round_trip")
        var isRoundTrip: Boolean? = null,
        var stops: ArrayList<Address> = arrayListOf(),
        var destinations: ArrayList<Address> = arrayListOf(),
        var vat: Double? = null,
        @SerializedName("client_price")
        var price: Double? = null,
        @SerializedName("toll_price")
        val tollPrice: Double? = null,
        @SerializedName("total_distance")
        var totalDistance: Double? = null,
        @SerializedName("pickup_datetime")
        var pickupTime: String? = null,
        @SerializedName("real_type")
        private var realType: String? = null,
        @SerializedName("payment_intent")
        val paymentInfo: PaymentData? = null,
        @SerializedName("parcel_size" )
        var parcelSize: String? = null
) : Parcelable {

        /**
         * Has no backing field, so neither Gson nor Parcelize stores it; it is read from orderType
         * through RoutesTypes.getRouteType.
         */
        var type: RoutesTypes
                get() = RoutesTypes.getRouteType(orderType)
                set(value) {
                        // Only the code string is kept, so a value set here goes out as the JSON
                        // "type".
                        orderType = value.code
                }

        var deliveryType: DeliveryTypes?
                get() = DeliveryTypes.getDeliveryType(realType)
                set(value) {
                        // Setting null clears realType, so the request then carries no real_type
                        // value.
                        realType = value?.code
                }
}
