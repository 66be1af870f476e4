/*
 * Holds a vehicle body type as an id and a label, defaulting to 0 and an empty string, and
 * flattens them into a Parcel as a long followed by a string.
 */
package com.bravenia.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The model class representing the body type of a vehicle.
 */
data class VehicleBodyTypes(
    val id: Long = 0,
    val type: String = ""
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes, so VehicleModels and Vehicle can embed these
     * two values inline in their own parcels.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VehicleBodyTypes> {

        override fun createFromParcel(source: Parcel): VehicleBodyTypes {
            return VehicleBodyTypes(source)
        }

        override fun newArray(size: Int): Array<VehicleBodyTypes?> {
            return arrayOfNulls(size)
        }

    }
}
