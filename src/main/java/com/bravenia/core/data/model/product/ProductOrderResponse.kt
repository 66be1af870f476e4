/*
 * Wraps the result of placing a product order: the ordered products and the payment data, which
 * Gson reads from "payment_intent". Each nested object is written as a presence int (0 for null, 1
 * for present) followed by that object's own parcel data. The private constructor reads them back
 * in the same order.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import com.bravenia.core.data.model.payment.PaymentData

data class ProductOrderResponse(
    val order: OrderProducts? = null,
    @SerializedName("payment_intent")
    val paymentInfo: PaymentData? = null
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // Any non-zero flag means the OrderProducts data follows at once and is read with the
            // creator from parcelableCreator.
            when(it) {
                0 -> null
                else -> parcelableCreator<OrderProducts>().createFromParcel(parcel)
            }
        },
        parcel.readInt().let {
            when(it) {
                0 -> null
                else -> PaymentData.CREATOR.createFromParcel(parcel)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (order) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // The nested fields are written inline with no class name, so the reader must call
                // the matching creator directly.
                order.writeToParcel(parcel, flags)
            }
        }
        when(paymentInfo) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                paymentInfo.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductOrderResponse> {
        override fun createFromParcel(parcel: Parcel): ProductOrderResponse {
            return ProductOrderResponse(parcel)
        }

        override fun newArray(size: Int): Array<ProductOrderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
