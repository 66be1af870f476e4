/*
 * Carries a geocoded place made Parcelable by hand: its address, country and coordinate list. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them, so a
 * property change needs both edited together.
 */
package com.bravenia.core.data.map

import android.os.Parcel
import android.os.Parcelable

data class PlaceData(
    val address: String? = "",
    val country: String? = "",
    val coordinates: List<Double>? = emptyList(),
):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else arrayListOf<Double>().apply {
            // The presence flag has already been read, so this is the count, followed by that many
            // doubles.
            val size = parcel.readInt()
            for (i in 0 until size) add(parcel.readDouble())
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(country)
        // A leading flag keeps null apart from an empty list. For example, null writes only 0,
        // while [1.0, 2.0] writes 1, 2, 1.0, 2.0.
        if (coordinates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(coordinates.size)
            coordinates.forEach(parcel::writeDouble)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlaceData> {
        override fun createFromParcel(parcel: Parcel): PlaceData {
            return PlaceData(parcel)
        }

        override fun newArray(size: Int): Array<PlaceData?> {
            return arrayOfNulls(size)
        }
    }
}
