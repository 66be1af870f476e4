/*
 * Holds vehicle details whose properties Gson maps to snake_case JSON keys; the type defaults to
 * "Car" and the body type id may be null.
 */
package com.bravenia.core.data.model

import com.google.gson.annotations.SerializedName

data class VehicleRequest(
    @SerializedName(value = "vehicle_type")
    var vehicleType: String = "Car",

    @SerializedName(value = "vehicle_registration_number")
    var regNumber: String = "",

    @SerializedName(value = "car_body_type_id")
    var bodyTypeId: Long? = null,

    @SerializedName(value = "vehicle_color")
    var color: String = ""
)
