/*
 * Declares Retrofit suspend endpoints for delivery orders: creating and pricing orders, either
 * directly or under a trading point, fetching one order or a page of orders, listing categories
 * and delivery types, and reading a courier's latest location. Each call returns its payload
 * inside ResponseWrapper and must run from a coroutine.
 */
package com.bravenia.core.data.order

import com.google.gson.JsonElement
import com.bravenia.core.data.model.CourierLocation
import com.bravenia.core.data.model.Order
import com.bravenia.core.data.model.OrderRequest
import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.category.OrderCategory

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ClientOrderApi {

    @POST("v1/clients/auth/delivery-orders")
    suspend fun createOrder(@Body orderRequest: OrderRequest): ResponseWrapper<OrderRequest>

    /**
     * The orderId argument fills the tradingPointId path segment.
     */
    @POST("v1/clients/auth/trading-points/{tradingPointId}/delivery-orders")
    suspend fun createMerchantOrder(
        @Path("tradingPointId") orderId: Long, @Body orderRequest: OrderRequest
    ): ResponseWrapper<OrderRequest>

    @POST("v1/clients/auth/delivery-orders/get-price")
    suspend fun getOrderPrice(@Body orderRequest: OrderRequest): ResponseWrapper<OrderRequest>

    @POST("v1/clients/auth/trading-points/{tradingPointId}/delivery-orders/get-price")
    suspend fun getOrderPriceMerchant(
        @Path("tradingPointId") orderId: Long,
        @Body orderRequest: OrderRequest
    ): ResponseWrapper<OrderRequest>

    /**
     * The include query asks for routes with their origin and destination, plus the order origin,
     * destinations and courier, in one response.
     */
    @GET("v1/delivery-orders/{orderId}?include=routes.origin,routes.destination,origin,destinations,courier")
    suspend fun getOrder(@Path("orderId") orderId: Long): ResponseWrapper<Order>

    /**
     * Uses the same includes without courier; sort defaults to status unless a caller passes
     * another value.
     */
    @GET("v1/clients/auth/delivery-orders?include=routes.origin,routes.destination,origin,destinations")
    suspend fun getOrders(
        @Query("page") page: Int,
        @Query("page-size") pageSize: Int,
        @Query("sort") sort: String = "status"
    ): ResponseWrapper<List<Order>>

    @GET("v1/delivery-categories")
    suspend fun getOrderCategories(): ResponseWrapper<List<OrderCategory>>

    /**
     * The payload stays a raw JsonElement for the caller to parse; orderId fills the merchantId
     * segment.
     */
    @GET("v1/merchants/{merchantId}/available-delivery-order-types")
    suspend fun getDeliveryTypes(
        @Path("merchantId") orderId: Long
    ): ResponseWrapper<JsonElement>

    @GET("v1/couriers/{courierId}/locations/latest")
    suspend fun getCourierLocation(@Path("courierId") orderId: Long): ResponseWrapper<CourierLocation>
}
