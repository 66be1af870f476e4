/*
 * Mirrors the client authentication API for couriers under courier paths, adding an on-duty
 * toggle, and returns the same Customer and Authorization models.
 */
package com.bravenia.core.data

import com.google.gson.JsonObject
import com.bravenia.core.data.model.Authorization
import com.bravenia.core.data.model.Customer
import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.order.ActiveOrders
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

interface CourierAuthorizationApi {

    @GET("v1/couriers/auth")
    suspend fun customer(): ResponseWrapper<Customer>

    /**
     * Defaults to an empty JSON object so callers can toggle without building a body, and the
     * request still carries one.
     */
    @POST("v1/couriers/auth/toggle-on-duty")
    suspend fun toggleOnDuty(@Body body: JsonObject = JsonObject()): ResponseWrapper<Customer>

    /**
     * Like postFcmToken and deleteAccount, this returns a raw Response, so callers check the HTTP
     * status themselves.
     */
    @POST("v1/auth/courier/send-sms-code")
    suspend fun sendSmsCode(@Body requestBody: JsonObject): Response<Any>

    @POST("v1/auth/courier/generate-token")
    suspend fun generateToken(@Body requestBody: JsonObject): ResponseWrapper<Authorization>

    @POST("v1/couriers/auth/firebase-cloud-messaging-token")
    suspend fun postFcmToken(@Body body: JsonObject): Response<Any>

    @GET("v1/couriers/auth/active-orders")
    suspend fun getActiveOrdersCount(): ResponseWrapper<ActiveOrders>

    @PATCH("v1/couriers/auth")
    suspend fun register(@Body requestBody: JsonObject): ResponseWrapper<Customer>

    @DELETE("v1/couriers/auth")
    suspend fun deleteAccount(): Response<Any>
}
