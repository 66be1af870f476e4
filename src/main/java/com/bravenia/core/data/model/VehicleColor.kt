/*
 * Holds a vehicle color as two mutable strings, color and name, both empty by default, and
 * flattens them into a Parcel as two strings in that order.
 */
package com.bravenia.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The model class representing the color of a vehicle.
 */
data class VehicleColor(
    var color: String = "",
    var name: String = ""
) : Parcelable {

    /**
     * Reads color first and then name; swapping the order in writeToParcel would swap the two
     * values on the way back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VehicleColor> {
        override fun createFromParcel(source: Parcel): VehicleColor {
            return VehicleColor(source)
        }

        override fun newArray(size: Int): Array<VehicleColor?> {
            return arrayOfNulls(size)
        }
    }

}
