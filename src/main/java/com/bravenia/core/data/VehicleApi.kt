/*
 * Declares the Retrofit endpoints for vehicle reference data (makes, models of one make, colors),
 * a courier's vehicles (list, create, fetch, delete, set active) and a transport-mode change. Each
 * is a suspend call whose result comes wrapped in ResponseWrapper, with any Long id placed into
 * the path.
 */
package com.bravenia.core.data

import com.google.gson.JsonObject
import com.bravenia.core.data.model.Customer
import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.Vehicle
import com.bravenia.core.data.model.VehicleColor
import com.bravenia.core.data.model.VehicleMake
import com.bravenia.core.data.model.VehicleModels
import com.bravenia.core.data.model.VehicleRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface VehicleApi {

    @GET("v1/cars/makes")
    suspend fun getVehicleMakes() : ResponseWrapper<List<VehicleMake>>

    @GET("v1/cars/makes/{makeId}/models")
    suspend fun getVehicleModels(
        @Path("makeId") makeId: Long
    ) : ResponseWrapper<List<VehicleModels>>

    @GET("v1/cars/colors")
    suspend fun getVehicleColors() : ResponseWrapper<List<VehicleColor>>

    @GET("v1/couriers/auth/courier-vehicles")
    suspend fun getVehiclesList() : ResponseWrapper<List<Vehicle>>

    @POST("v1/couriers/auth/courier-vehicles")
    suspend fun saveVehicle(
        @Body vehicle: VehicleRequest
    ) : ResponseWrapper<Vehicle>

    @GET("v1/courier-vehicles/{vehicleId}")
    suspend fun getVehicle(
        @Path("vehicleId") vehicleId: Long
    ) : ResponseWrapper<Vehicle>

    @DELETE("v1/courier-vehicles/{vehicleId}")
    suspend fun deleteVehicle(
        @Path("vehicleId") vehicleId: Long
    ) : ResponseWrapper<Vehicle>

    /**
     * Sends no body; only the path id names the vehicle, and a Vehicle comes back.
     */
    @PATCH("v1/courier-vehicles/{vehicleId}/set-active")
    suspend fun setVehicleActive(
        @Path("vehicleId") vehicleId: Long
    ) : ResponseWrapper<Vehicle>

    /**
     * The body is an untyped JsonObject, so the caller decides which fields it carries; the
     * response is a Customer, not a Vehicle.
     */
    @PATCH("v1/couriers/auth/transport-mode")
    suspend fun changeTransportMode(
        @Body requestBody: JsonObject
    ) : ResponseWrapper<Customer>
}
