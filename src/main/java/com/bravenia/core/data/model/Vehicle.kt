/*
 * Holds one vehicle record that Gson fills from snake_case JSON keys and that Android can pass
 * between components as a Parcelable. The Parcel constructor must read fields in the exact order
 * writeToParcel writes them: a presence int and then a value for id and for isActive, then the two
 * strings, then body type, make and model, each of which writes its own fields inline into the
 * same parcel.
 */
package com.bravenia.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The model class representing a vehicle.
 */
data class Vehicle(
    val id: Long? = null,
    @SerializedName("is_active")
    val isActive: Boolean? = null,
    @SerializedName("vehicle_type")
    val vehicleType: String = "Car",
    @SerializedName("vehicle_registration_number")
    var regNumber: String = "",
    @SerializedName("car_body_type")
    var bodyType: VehicleBodyTypes = VehicleBodyTypes(),
    @SerializedName("car_make")
    var vehicleMake: VehicleMake = VehicleMake(),
    @SerializedName("car_model")
    var model: VehicleModels = VehicleModels()
) : Parcelable {

    /**
     * A leading 0 means null and no value follows, so id = null takes one int, while id = 5 takes
     * an int 1 followed by the long 5.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        VehicleBodyTypes.CREATOR.createFromParcel(parcel),
        VehicleMake.CREATOR.createFromParcel(parcel),
        VehicleModels.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (isActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean travels as an int: true writes flag 1 then 1, and false writes flag 1
            // then 0, which the constructor turns back through != 0.
            parcel.writeInt(if (isActive) 1 else 0)
        }
        parcel.writeString(vehicleType)
        parcel.writeString(regNumber)
        bodyType.writeToParcel(parcel, flags)
        vehicleMake.writeToParcel(parcel, flags)
        model.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Vehicle> {

        override fun createFromParcel(source: Parcel): Vehicle {
            return Vehicle(source)
        }

        override fun newArray(size: Int): Array<Vehicle?> {
            return arrayOfNulls(size)
        }

    }
}
