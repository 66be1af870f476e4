/*
 * Holds a discount as a percent and as a price, either of which may be missing, and packs both
 * into a Parcel in that order.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Discount(
    @SerializedName("discount_percent")
    val discountPercent: Double? = null,
    @SerializedName("discount_price")
    val discountPrice: Double? = null
) : Parcelable {
    /**
     * Each value carries a 0/1 presence flag, as writeDouble cannot write null.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: percent 10.0 with no price writes 1, 10.0, 0; the reader takes a flag before
        // each value and restores percent 10.0 and a null price.
        if (discountPercent == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(discountPercent)
        }
        if (discountPrice == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(discountPrice)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Discount> {
        override fun createFromParcel(parcel: Parcel): Discount {
            return Discount(parcel)
        }

        override fun newArray(size: Int): Array<Discount?> {
            return arrayOfNulls(size)
        }
    }
}
