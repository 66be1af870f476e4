/*
 * Holds a customer account that Gson fills from JSON and that writes itself to an Android Parcel
 * by hand. The Parcel constructor and writeToParcel must keep the same field order, so any new
 * field has to be added at the same position in both. The trading point list travels as a count
 * followed by each element. The raw status string is turned into a ClientStatus by status(), which
 * isNew() builds on.
 */
package com.bravenia.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Customer(
    val id: Long,
    val status: String,
    val phone: String,

    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    val email: String? = null,
    @SerializedName("on_duty")
    val onDuty: Boolean = false,
    @SerializedName("transport_mode")
    val transportMode: String? = null,
    @SerializedName("trading_points")
    val tradingPoints: List<TradingPoint> = emptyList(),
    val avatar: String? = null,

    ) : Parcelable, Account {

    val fullName: CharSequence
        get() {
            // A null name part is interpolated as the text null, so with neither name set this
            // returns "null null".
            return "$firstName $lastName"
        }

    fun status(): ClientStatus {
        // Only the DRAFT value is recognised; every other string maps to UNDEFINED.
        if (status == ClientStatus.DRAFT.value) return ClientStatus.DRAFT
        return ClientStatus.UNDEFINED
    }

    fun empty(): Boolean {
        // Id and phone are ignored, so a customer with only a phone still counts as empty.
        return firstName.isNullOrEmpty() && lastName.isNullOrEmpty() && email.isNullOrEmpty()
    }

    fun isNew(): Boolean {
        return status() == ClientStatus.DRAFT
    }

    fun getMerchantAccountById(id: Long): TradingPoint? {
        return tradingPoints.firstOrNull { it.id == id }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; the !! on status and phone
     * throws if a null string was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt().let { size ->
            ArrayList<TradingPoint>(size).apply {
                repeat(size) {
                    add(parcelableCreator<TradingPoint>().createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(status)
        parcel.writeString(phone)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        // The Boolean is stored as 1 or 0 because the constructor reads it back with readInt() !=
        // 0.
        parcel.writeInt(if (onDuty) 1 else 0)
        parcel.writeString(transportMode)
        parcel.writeInt(tradingPoints.size)
        // Elements are written inline with no type marker, so the constructor reads them with
        // TradingPoint's own creator.
        tradingPoints.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Customer> {
        override fun createFromParcel(parcel: Parcel): Customer {
            return Customer(parcel)
        }

        override fun newArray(size: Int): Array<Customer?> {
            return arrayOfNulls(size)
        }
    }
}
