/*
 * Holds a card's brand and last four digits and lets them pass between Android components as a
 * Parcel. Both strings are written brand first and read back in that same order by the private
 * constructor, so the writer and reader must change together.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The paid card as the payment provider reports it: brand (mastercard, visa, amex) and the last
 * four digits.
 */
data class Card(
    val brand: String? = null,
    @SerializedName("last4")
    val lastFourDigits: String? = null
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brand)
        parcel.writeString(lastFourDigits)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Card> {
        override fun createFromParcel(parcel: Parcel): Card {
            return Card(parcel)
        }

        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }
}
