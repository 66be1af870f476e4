/*
 * Holds a vehicle make as an id and a name and flattens them into a Parcel as a long then a
 * string, which the Parcel constructor reads back in the same order.
 */
package com.bravenia.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The model class representing the make of the vehicle.
 */
data class VehicleMake(
    val id: Long = 0,
    val name: String = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VehicleMake> {

        /**
         * Vehicle calls this directly on its own parcel, so a make adds no header of its own, only
         * these two values.
         */
        override fun createFromParcel(source: Parcel): VehicleMake {
            return VehicleMake(source)
        }

        override fun newArray(size: Int): Array<VehicleMake?> {
            return arrayOfNulls(size)
        }

    }
}
