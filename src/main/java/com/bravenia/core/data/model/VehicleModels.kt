/*
 * Holds a vehicle model's name with the body types it comes in, Gson filling the list from
 * car_body_types. In a Parcel the list goes out as a count followed by each body type's fields
 * inline, and the Parcel constructor reads that count and decodes that many entries.
 */
package com.bravenia.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The model class representing the model of a vehicle.
 */
data class VehicleModels(
    val name: String = "",
    @SerializedName("car_body_types")
    val carBodyTypes: List<VehicleBodyTypes> = listOf()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ArrayList<VehicleBodyTypes>().apply {
            // The stored count drives the loop: a stored 2 reads two id/type pairs, and a stored 0
            // yields an empty list.
            repeat(parcel.readInt()) {
                add(VehicleBodyTypes.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(carBodyTypes.size)
        carBodyTypes.forEach { carBodyType ->
            carBodyType.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VehicleModels> {

        override fun createFromParcel(source: Parcel): VehicleModels {
            return VehicleModels(source)
        }

        override fun newArray(size: Int): Array<VehicleModels?> {
            return arrayOfNulls(size)
        }

    }
}
