/*
 * Carries an optional Card through an Android Parcel: writeToParcel writes an int flag, 0 when
 * card is null and 1 otherwise, then the card's own data only when the flag is 1.
 */
package com.bravenia.core.data.model.product

import android.os.Parcel
import android.os.Parcelable

data class Payload(val card: Card? = null) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Payload> {
        override fun createFromParcel(parcel: Parcel): Payload {
            return Payload(parcel)
        }

        override fun newArray(size: Int): Array<Payload?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The flag must be read before any Card data so reading mirrors the order writeToParcel uses.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Card.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (card == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            card.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
