/*
 * Shows a client's order history and tracks one order live. The history comes from a paged
 * repository source with draft orders removed, and it is shared as a lazily started state flow.
 * Live tracking runs two polling loops, one for the courier's location and one for the order. Each
 * loop tick starts a separate repository request that publishes into its own state flow. Polling
 * stops when the order reaches FINISHED or a location request fails.
 */
package com.bravenia.client.history.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.bravenia.core.data.model.CourierLocation
import com.bravenia.core.data.model.Order
import com.bravenia.core.data.order.ClientOrderRepository
import com.bravenia.core.data.order.ClientOrdersPageSource
import com.bravenia.core.data.statuses.OrderStatus
import com.bravenia.core.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

class OrdersHistoryViewModel() : BaseViewModel() {

    private var repository: ClientOrderRepository = ClientOrderRepository()
    private var courierLocationJob: Job? = null
    private var orderInfoJob: Job? = null

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _onOrder = MutableStateFlow<Order?>(null)
    val onOrder = _onOrder.asStateFlow()


    private val _onCourierLocation = MutableStateFlow<CourierLocation?>(null)
    val onCourierLocation = _onCourierLocation.asStateFlow()


    private val _showErrorScreen = Channel<Boolean>()
    val showErrorScreen = _showErrorScreen.receiveAsFlow()

    /**
     * Starts empty and only begins paging once first collected. cachedIn keeps loaded pages across
     * collectors inside viewModelScope.
     */
    val orders: Flow<PagingData<Order>> = Pager(
        config = PagingConfig(
            pageSize = 15,
            prefetchDistance = 3,
            initialLoadSize = 1
        ),
        pagingSourceFactory = { ClientOrdersPageSource(repository) }
    ).flow.flowOn(coroutineContext)
        .map { pagingData: PagingData<Order> ->
            return@map pagingData.filter { order ->
                order.getStatus() != OrderStatus.DRAFT
            }
        }.cachedIn(viewModelScope)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = PagingData.empty()
        )


    fun getOrderInfo(orderId: Long?) {
        // A null id means there is no order to fetch, so nothing starts and loading stays
        // unchanged.
        if (orderId == null) return
        launch {
            _loading.value = true
            repository.getOrder(orderId)
                .onCompletion {
                    _loading.value = false
                }
                .catch {
                    // A failed request is reported through the error channel instead of clearing
                    // the last known order.
                    _showErrorScreen.send(true)
                }.collect { order ->
                    if (order.getStatus() == OrderStatus.FINISHED) {
                        stopInfoUpdates()
                    }
                    // A FINISHED order is still published after polling is cancelled, so the
                    // screen shows its final state.
                    _onOrder.value = order
                }
        }
    }

    fun getCourierLocation(courierId: Long?) {
        if (courierId == null) return
        launch {
            repository.getCourierLocation(courierId)
                .catch {
                    // A failed location request ends both loops and refreshes the order once using
                    // the last known id.
                    stopInfoUpdates()
                    getOrderInfo(_onOrder.value?.id)
                }
                .onCompletion {
                    _loading.value = false
                }
                .collect { location ->
                    _onCourierLocation.value = location
                }
        }
    }

    fun startInfoUpdates(courierId: Long?, orderId: Long?) {
        // The check isCancelled != false is also true for a null job. New loops start only when
        // neither job is running.
        if (courierLocationJob?.isCancelled != false && orderInfoJob?.isCancelled != false) {
            courierLocationJob = launch {
                while (true) {
                    // getCourierLocation returns after launching its request, so ticks stay 10
                    // seconds apart however long a request takes.
                    getCourierLocation(courierId)
                    delay(LOCATION_UPDATE_DELAY)
                }
            }
            orderInfoJob = launch {
                while (true) {
                    getOrderInfo(orderId)
                    delay(ORDER_UPDATE_DELAY)
                }
            }
        }
    }

    fun stopInfoUpdates() {
        // Both jobs are left cancelled, which lets a later startInfoUpdates call start them again.
        courierLocationJob?.cancel()
        orderInfoJob?.cancel()
    }

    companion object {
        private const val LOCATION_UPDATE_DELAY = 10_000L
        private const val ORDER_UPDATE_DELAY = 10_000L
    }

}
