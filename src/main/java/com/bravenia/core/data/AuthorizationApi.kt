/*
 * Declares the Retrofit suspend endpoints for a client's own account: the SMS-code and token
 * calls, reading, registering, updating and deleting the profile, posting a push-notification
 * token, and fetching the active-order count.
 */
package com.bravenia.core.data

import com.google.gson.JsonObject
import com.bravenia.core.data.model.Authorization
import com.bravenia.core.data.model.Customer
import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.order.ActiveOrders
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part

interface AuthorizationApi {

    /**
     * Sent as a multipart form so the avatar file can travel beside the text fields; a null avatar
     * part is omitted from the request.
     */
    @Multipart
    @POST("v1/clients/auth?include=trading_points.merchant")
    suspend fun update(
        @Part("first_name") firstName: RequestBody,
        @Part("last_name") lastName: RequestBody,
        @Part("email") email: RequestBody,
        @Part avatar: MultipartBody.Part?
    ): ResponseWrapper<Customer>

    /**
     * Returns a raw Response instead of a ResponseWrapper, so callers judge success by the HTTP
     * status rather than by a parsed body.
     */
    @POST("v1/clients/auth/fcm-token")
    suspend fun postFcmToken(@Body body: JsonObject): Response<Any>

    @DELETE("v1/clients/auth")
    suspend fun deleteAccount(): Response<Any>

    @GET("v1/clients/auth?include=trading_points.merchant")
    suspend fun customer(): ResponseWrapper<Customer>

    @PATCH("v1/clients/auth")
    suspend fun register(@Body requestBody: JsonObject): ResponseWrapper<Customer>

    @GET("v1/clients/auth/active-orders")
    suspend fun getActiveOrdersCount(): ResponseWrapper<ActiveOrders>

    @POST("v1/auth/client/send-sms-code")
    suspend fun sendSmsCode(@Body requestBody: JsonObject): Response<Any>

    /**
     * The include query asks the server to embed the client and its trading points' merchants in
     * the returned authorization.
     */
    @POST("v1/auth/client/generate-token?include=client,client.trading_points.merchant")
    suspend fun generateToken(@Body requestBody: JsonObject): ResponseWrapper<Authorization>
}
