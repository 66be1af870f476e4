/*
 * Declares the place endpoints. Autocomplete and geocode take a raw Gson JsonObject body whose
 * fields callers must build themselves.
 */
package com.bravenia.core.data.map

import com.google.gson.JsonObject
import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.address.ParcelMachinesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MapApi {
    @POST("v1/places/autocomplete")
    suspend fun getPredictions(@Body requestBody: JsonObject): ResponseWrapper<List<String>>

    @POST("v1/places/geocode")
    suspend fun fetchPlace(@Body requestBody: JsonObject): ResponseWrapper<PlaceData>

    /**
     * Both coordinates fill one path segment as "lat,lng". The call returns a bare Retrofit
     * Response, so callers read the HTTP status themselves.
     */
    @GET("v1/places/delivery-area-matches/by-coordinates/{lat},{lng}")
    suspend fun checkPlaceAvailabilityPosition(
        @Path("lat") lat: Double,
        @Path("lng") lng: Double
    ): Response<Any>

    @GET("v1/parcel-machines")
    suspend fun fetchAllParcelMachines(): ResponseWrapper<ParcelMachinesResponse>
}
