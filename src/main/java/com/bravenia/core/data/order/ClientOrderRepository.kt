/*
 * Wraps a Retrofit order API for client and merchant order calls. Every method except getOrders
 * builds a cold flow that makes one API call, emits only the response's data field and runs
 * upstream on Dispatchers.IO. Nothing is sent until a flow is collected, and each collection sends
 * its request again. All methods share the one api instance.
 */
package com.bravenia.core.data.order

import com.bravenia.core.data.model.CourierLocation
import com.bravenia.core.data.model.Order
import com.bravenia.core.data.model.OrderRequest
import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.category.OrderCategory
import com.bravenia.core.data.model.order.AvailableDeliveryType
import com.bravenia.core.data.model.order.toDeliveryType
import com.bravenia.core.data.retrofit.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ClientOrderRepository : BaseRepository() {

    /**
     * Built once per repository from the provider inherited from BaseRepository, so every method
     * below uses the same Retrofit service.
     */
    private val api: ClientOrderApi =
        provider.retrofit().create(ClientOrderApi::class.java)

    /**
     * The request runs only when the returned flow is collected. flowOn moves both the call and
     * the map onto the IO dispatcher. Any exception from the call reaches the collector.
     */
    suspend fun createOrder(orderRequest: OrderRequest): Flow<OrderRequest> = flow {
        emit(api.createOrder(orderRequest))
    }
        .map { response -> response.data }
        .flowOn(Dispatchers.IO)

    suspend fun getOrderPrice(orderRequest: OrderRequest): Flow<OrderRequest> = flow {
        emit(api.getOrderPrice(orderRequest))
    }
        .map { response -> response.data }
        .flowOn(Dispatchers.IO)

    suspend fun getOrderPriceMerchant(
        id: Long,
        orderRequest: OrderRequest
    ): Flow<OrderRequest> = flow {
        emit(api.getOrderPriceMerchant(id, orderRequest))
    }
        .map { response -> response.data }
        .flowOn(Dispatchers.IO)

    suspend fun createMerchantOrder(
        id: Long,
        orderRequest: OrderRequest
    ): Flow<OrderRequest> = flow {
        emit(api.createMerchantOrder(id, orderRequest))
    }
        .map { response -> response.data }
        .flowOn(Dispatchers.IO)

    /**
     * Unlike the other methods, this returns the whole wrapper directly, without a flow, and runs
     * in the caller's coroutine context rather than on IO.
     */
    suspend fun getOrders(page: Int, size: Int): ResponseWrapper<List<Order>> {
        return api.getOrders(page, size)
    }

    suspend fun getOrder(id: Long): Flow<Order> = flow {
        emit(api.getOrder(id))
    }
        .map { response -> response.data }
        .flowOn(Dispatchers.IO)

    /**
     * The response data is converted with toDeliveryType before it is emitted.
     */
    suspend fun getDeliveryTypes(id: Long): Flow<AvailableDeliveryType> = flow {
        emit(api.getDeliveryTypes(id))
    }
        .map { response -> response.data.toDeliveryType() }
        .flowOn(Dispatchers.IO)

    suspend fun getCourierLocation(courierId: Long): Flow<CourierLocation> = flow {
        emit(api.getCourierLocation(courierId))
    }
        .map { response -> response.data }
        .flowOn(Dispatchers.IO)

    suspend fun getOrderCategories(): Flow<List<OrderCategory>> = flow {
        emit(api.getOrderCategories())
    }
        .map { response -> response.data }
        .flowOn(Dispatchers.IO)
}
