/*
 * Declares the Retrofit endpoints behind product sales: listing and searching trading points, the
 * client basket, and client orders. Every call is a suspend function, so it must run inside a
 * coroutine. Most replies are decoded into ResponseWrapper, whose data field the paging sources
 * read.
 */
package com.bravenia.core.data.product

import com.google.gson.JsonObject
import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.product.AddProductRequest
import com.bravenia.core.data.model.product.ProductHistoryOrderResponse
import com.bravenia.core.data.model.product.ProductOrderRequest
import com.bravenia.core.data.model.product.ProductOrderResponse
import com.bravenia.core.data.model.product.RemoveProductsRequest
import com.bravenia.core.data.model.product.SellerResponse
import com.bravenia.core.data.model.product.ShoppingCartProduct
import com.bravenia.core.data.model.product.ShoppingCartResponse
import com.bravenia.core.data.model.product.TradingPointsResponse

import java.util.ArrayList

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductApi {

    /**
     * Retrofit repeats coordinates[] once for each list element and leaves a null category or type
     * out of the query; the page sources pass the type strings defined in SellersPageSource.
     */
    @GET("v1/product-sales/trading-points")
    suspend fun getSpecialSellers(
        @Query("coordinates[]") coordinates: List<Double>,
        @Query("category") category: Long?,
        @Query("type") type: String?,
        @Query("page") page: Int,
        @Query("page-size") pageSize: Int,
    ): ResponseWrapper<TradingPointsResponse>

    /**
     * Takes no page parameters and decodes the reply as one list.
     */
    @GET("v1/product-sales/trading-points-search")
    suspend fun searchSellers(
        @Query("coordinates[]") coordinates: List<Double>,
        @Query("categories[]") categories: List<Long>?,
        @Query("input") input: String
    ): ResponseWrapper<ArrayList<SellerResponse>>

    @GET("v1/product-sales/trading-points/{tradingPointId}")
    suspend fun getTradingPoint(
        @Path("tradingPointId") tradingPointId: Long,
        @Query("coordinates[]") coordinates: List<Double>
    ): ResponseWrapper<SellerResponse>

    /**
     * Returns the raw Response, so the caller checks the HTTP status itself instead of getting a
     * decoded ResponseWrapper.
     */
    @POST("v1/client-basket/{clientId}/add")
    suspend fun addProductToShoppingCart(
        @Path("clientId") clientId: Long,
        @Body request: AddProductRequest
    ): Response<Any>

    @GET("v1/client-basket/{clientId}")
    suspend fun getUserShoppingCart(
        @Path("clientId") clientId: Long
    ): ResponseWrapper<ShoppingCartResponse>

    /**
     * The new quantity travels as a free-form JsonObject, so its field names are not checked at
     * compile time.
     */
    @POST("v1/client-basket/{clientId}/update/{productId}")
    suspend fun updateProductQuantity(
        @Path("clientId") clientId: Long,
        @Path("productId") productId: Long,
        @Body requestBody: JsonObject
    ): ResponseWrapper<ShoppingCartProduct>

    @HTTP(method = "DELETE", path = "v1/client-basket/{clientId}/delete", hasBody = true)
    suspend fun removeProducts(
        @Path("clientId") clientId: Long,
        @Body productsIds: RemoveProductsRequest
    ): ResponseWrapper<Any>

    @POST("v1/client-orders/{client_id}/create-order")
    suspend fun createProductOrder(
        @Path("client_id") clientId: Long,
        @Body requestBody: ProductOrderRequest
    ): ResponseWrapper<ProductOrderResponse>

    /**
     * Unlike the other order calls, this one takes no client id in the path; it is paged with the
     * same page and page-size query names as the sellers listing.
     */
    @GET("v1/client-orders/auth/orders")
    suspend fun getProductOrderHistory(
        @Query("page") page: Int,
        @Query("page-size") pageSize: Int
    ): ResponseWrapper<List<ProductHistoryOrderResponse>>

    @GET("v1/client-orders/{client_id}/orders/{order_id}")
    suspend fun getProductOrderInfo(
        @Path("client_id") clientId: Long,
        @Path("order_id") orderId: Long
    ): ResponseWrapper<ProductHistoryOrderResponse>

    /**
     * Reuses ProductOrderRequest, the same body type that is sent when an order is created.
     */
    @POST("v1/client-orders/{client_id}/update-order/{order_id}")
    suspend fun updateProductOrder(
        @Path("client_id") clientId: Long,
        @Path("order_id") orderId: Long,
        @Body requestBody: ProductOrderRequest
    ): ResponseWrapper<ProductOrderResponse>
}
