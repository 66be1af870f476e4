/*
 * Wraps an Order with its delivery id and status, filled from JSON by Gson and passed between
 * components as a Parcel. Defaults let a DeliveryOrder be built with no arguments.
 */
package com.bravenia.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class DeliveryOrder(
    @SerializedName("delivery_order_id")
    val orderId: Long = 0,
    @SerializedName("status")
    val status: String = "",
    @SerializedName("delivery_order") val order: Order = Order(),
) : Parcelable {
    /**
     * The nested Order is read inline right after status, matching writeToParcel, so the field
     * order must stay the same in both.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcelableCreator<Order>().createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderId)
        parcel.writeString(status)
        order.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryOrder> {
        override fun createFromParcel(parcel: Parcel): DeliveryOrder {
            return DeliveryOrder(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryOrder?> {
            return arrayOfNulls(size)
        }
    }
}
