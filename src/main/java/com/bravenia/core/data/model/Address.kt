/*
 * Holds an address with contact, access and payment details, mapped to JSON keys by Gson
 * SerializedName names and made Parcelable by hand. The Parcel constructor reads the fields in the
 * same order writeToParcel writes them. Adding or reordering a property therefore needs both
 * changed together.
 */
package com.bravenia.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Address(
    @SerializedName("address")
    var address: String = "",
    @SerializedName("coordinates")
    var coordinates: List<Double> = emptyList(),
    @SerializedName("floor")
    var floor: String? = "",
    @SerializedName("entrance")
    var entrance: String? = "",
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("phone")
    var phoneNumber: String? = "",
    @SerializedName("apartment")
    var apartments: String? = "",
    @SerializedName("comment")
    var comment: String? = "",
    @SerializedName("payment_type")
    var paymentType: String? = null, // type of payment "Cash" or "Pos"
    @SerializedName("payment_amount")
    var paymentAmount: Double? = null // amount of payment

):Parcelable{
    /**
     * The address property is non-null, so it is read with !!. The coordinates come as a count,
     * then that many doubles.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        arrayListOf<Double>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) add(parcel.readDouble())
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        kotlin.run {
            // A 0 flag means paymentAmount was null; any other flag is followed by the double.
            if (parcel.readInt() == 0) null else parcel.readDouble()
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        // Coordinates are non-null, so no null flag is written: an empty list writes just 0, and
        // [54.6, 25.3] writes 2, 54.6, 25.3.
        parcel.writeInt(coordinates.size)
        coordinates.forEach(parcel::writeDouble)
        parcel.writeString(floor)
        parcel.writeString(entrance)
        parcel.writeString(name)
        parcel.writeString(phoneNumber)
        parcel.writeString(apartments)
        parcel.writeString(comment)
        parcel.writeString(paymentType)
        // The flag keeps null distinct from 0.0: null writes 0, while 12.5 writes 1 then 12.5.
        if (paymentAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Needs !! because paymentAmount is a mutable var, which Kotlin does not smart-cast
            // after the null check.
            parcel.writeDouble(paymentAmount!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(parcel)
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
