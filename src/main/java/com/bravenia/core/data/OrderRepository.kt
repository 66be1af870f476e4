/*
 * Wraps the Retrofit OrderApi in cold flows that send their request only when collected, run
 * upstream work on Dispatchers.IO and mostly unwrap the response's data field. Some flows complete
 * without emitting: when no token is held, when there is no current order, or when the new-order
 * list is empty. getOrders instead suspends directly and returns the raw wrapper.
 */
package com.bravenia.core.data

import com.bravenia.core.data.model.Coordinates
import com.bravenia.core.data.model.CurrentTask
import com.bravenia.core.data.model.NewOrderResponse
import com.bravenia.core.data.model.Order
import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.retrofit.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class OrderRepository : BaseRepository() {
    /**
     * Created once per repository from the provider's Retrofit instance and shared by every call
     * below.
     */
    private val api: OrderApi = provider.retrofit().create(OrderApi::class.java)

    /**
     * Maps down to data.order, whereas updateStatus returns the whole data object.
     */
    suspend fun changeRouteStatus(routeId: Long, status: String) = flow {
        val response = api.changeRouteStatus(orderId = routeId, status = status)
        emit(response)
    }.map { it.data.order }.flowOn(Dispatchers.IO)

    suspend fun updateStatus(orderId: Long, status: String) = flow {
        val response = api.changeStatus(orderId = orderId, status = status)
        emit(response)
    }.map { it.data }.flowOn(Dispatchers.IO)

    // Emits only when there is an order in progress.
    suspend fun getCurrentOrder(): Flow<CurrentTask> = flow {
        val arr = api.getCurrentOrder()
        if (arr.data.order != null) {
            emit(arr)
        }
    }.map { it.data }.flowOn(Dispatchers.IO)

    suspend fun setLocation(coordinates: Coordinates) = flow {
        // Without a token the flow completes empty, so no request is sent and collectors receive
        // nothing.
        if (!provider.hasToken()) {
            return@flow
        }
        val response = api.setLocation(coordinates)
        emit(response)
    }.map { it.data }.flowOn(Dispatchers.IO)

    // Emits an empty order after one second; the arguments are not used.
    suspend fun updateOrderTime(order: Order, time: Long): Flow<Order> = flow {
        delay(1000)
        emit(Order())
    }.flowOn(Dispatchers.IO)

    suspend fun requestNewOrder(): Flow<NewOrderResponse> = flow {
        val orders = api.getNewOrder()
        // Only the first order is used, and its total distance is converted to Float for
        // NewOrderResponse.
        if (orders.data.isNotEmpty()) {
            emit(
                NewOrderResponse(
                    orders.data[0],
                    orders.data[0].order.getTotalDistance().toFloat()
                )
            )
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Not wrapped in a flow, so it runs on the caller's dispatcher and returns the wrapper
     * unmapped.
     */
    suspend fun getOrders(page: Int, size: Int): ResponseWrapper<List<Order>> =
        api.getOrders(page, size)

    suspend fun getOrder(id: Long): Flow<Order> = flow {
        val response = api.getOrder(id)
        emit(response)
    }.map { it.data }.flowOn(Dispatchers.IO)

    suspend fun getAvailableOrders(): Flow<List<Order>> = flow {
        val orders = api.getAvailableOrders()
        emit(orders)
    }.map { it.data }.flowOn(Dispatchers.IO)
}
