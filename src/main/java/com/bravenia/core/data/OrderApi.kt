/*
 * Declares the Retrofit suspend endpoints for courier delivery work: offered orders, available,
 * assigned and single orders, the current task, status changes on orders and routes, and location
 * reports. Most order calls share one include list that embeds the routes with their origin and
 * destination, the order's origin and destinations, and any child order with its routes.
 */
package com.bravenia.core.data

import com.bravenia.core.data.model.Coordinates
import com.bravenia.core.data.model.CurrentTask
import com.bravenia.core.data.model.DeliveryOrder
import com.bravenia.core.data.model.Order
import com.bravenia.core.data.model.ResponseWrapper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApi {
    /**
     * Returns the offers addressed to the signed-in courier, each embedding its delivery order's
     * routes, origin and destinations.
     */
    @GET("v1/couriers/auth/delivery-order-offers?include=delivery_order.routes,delivery_order.origin,delivery_order.destinations")
    suspend fun getNewOrder(): ResponseWrapper<List<DeliveryOrder>>

    /**
     * The id fills the {routeId} path segment and the status string becomes the last path segment.
     */
    @POST("v1/delivery-orders/{routeId}/{status}?include=routes.origin,routes.destination,origin,destinations,child,child.routes.origin,child.routes.destination")
    suspend fun changeStatus(
        @Path("routeId") orderId: Long,
        @Path("status") status: String
    ): ResponseWrapper<Order>

    @GET("v1/delivery-orders?include=routes.origin,routes.destination,origin,destinations,child,child.routes.origin,child.routes.destination")
    suspend fun getAvailableOrders(): ResponseWrapper<List<Order>>

    @GET("v1/couriers/auth/current-task")
    suspend fun getCurrentOrder(): ResponseWrapper<CurrentTask>

    /**
     * Paged list of the courier's own orders, sorted by status unless the caller passes another
     * sort key.
     */
    @GET("v1/couriers/auth/delivery-orders?include=routes.origin,routes.destination,origin,destinations,child,child.routes.origin,child.routes.destination")
    suspend fun getOrders(
        @Query("page") page: Int,
        @Query("page-size") pageSize: Int,
        @Query("sort") sort: String = "status"
    ): ResponseWrapper<List<Order>>

    /**
     * Only this call also embeds the trading point and its merchant.
     */
    @GET("v1/delivery-orders/{orderId}?include=routes.origin,routes.destination,origin,destinations,trading-point,trading-point.merchant,child,child.routes.origin,child.routes.destination")
    suspend fun getOrder(@Path("orderId") orderId: Long): ResponseWrapper<Order>

    /**
     * Changes one route's status and returns the parent delivery order with its routes' origins
     * and destinations.
     */
    @POST("v1/delivery-order-routes/{orderId}/{status}?include=delivery_order.routes.origin,delivery_order.routes.destination")
    suspend fun changeRouteStatus(@Path("orderId") orderId: Long, @Path("status") status: String): ResponseWrapper<DeliveryOrder>

    @POST("v1/couriers/auth/locations")
    suspend fun setLocation(@Body coordinates: Coordinates): ResponseWrapper<Any>
}
