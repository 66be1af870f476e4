/*
 * Holds the state of one product order screen: the order's details, the courier's location, a
 * loading flag and an error signal, plus a paged list of past orders. getOrder stores the order id
 * and fetches that order for the buffered customer. setupOrderUpdates refetches the stored id
 * whenever the app buffer's update channel emits, so it only loads something after getOrder has
 * stored an id. startCourierInfoUpdates polls the courier location every ten seconds until
 * stopInfoUpdates cancels the loop, which happens when the order is finished or a location fetch
 * fails.
 */
package com.bravenia.client.history.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.bravenia.client.history.models.ProductHistoryOrderUi
import com.bravenia.client.product.common.mappers.toProductHistoryOrderUi
import com.bravenia.core.AppBuffer
import com.bravenia.core.data.model.CourierLocation
import com.bravenia.core.data.model.Customer
import com.bravenia.core.data.model.product.ProductHistoryOrderResponse
import com.bravenia.core.data.model.product.ProductOrderStatus
import com.bravenia.core.data.order.ClientOrderRepository
import com.bravenia.core.data.product.ProductOrdersPageSource
import com.bravenia.core.data.product.ProductRepository
import com.bravenia.core.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

class ProductOrderViewModel(
    private val appBuffer: AppBuffer
) : BaseViewModel() {

    companion object {
        /**
         * Pause between courier location requests in milliseconds; 10000 is ten seconds.
         */
        private const val LOCATION_UPDATE_DELAY = 10000L
    }

    private var productRepository: ProductRepository = ProductRepository()
    private var clientOrderRepository: ClientOrderRepository = ClientOrderRepository()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _onOrder = MutableStateFlow<ProductHistoryOrderUi?>(null)
    val onOrder = _onOrder.asStateFlow()

    private val _onCourierLocation = MutableStateFlow<CourierLocation?>(null)
    val onCourierLocation = _onCourierLocation.asStateFlow()

    /**
     * Unlike the StateFlows, a Channel does not replay: each error event reaches one collector
     * once, and send suspends until a collector receives it.
     */
    private val _showErrorScreen = Channel<Boolean>()
    val showErrorScreen = _showErrorScreen.receiveAsFlow()

    private var orderId: Long? = null

    private var courierLocationJob: Job? = null

    var customer: StateFlow<Customer?> = appBuffer.customer

    /**
     * Each value received here only triggers a refetch; its text is ignored.
     */
    private var statusUpdated: Channel<String> = appBuffer.clientOrderUpdated

    fun setupOrderUpdates() {
        launch {
            statusUpdated.receiveAsFlow().collect {
                getOrder(orderId)
            }
        }
    }

    fun getOrder(orderId: Long?) {
        // A null id returns before anything is stored, so later refetches keep using the
        // previously stored id.
        this.orderId = orderId ?: return
        launch {
            // With no customer in the buffer, nothing is fetched and the loading flag is never
            // raised.
            val customer = customer.value ?: return@launch
            _loading.value = true
            productRepository.getProductOrderInfo(customer.id, orderId)
                .onCompletion { _loading.value = false }
                .catch { _showErrorScreen.send(true) }
                .collect { orderHistory ->
                    val orderHistoryUi = orderHistory.toProductHistoryOrderUi()
                    _onOrder.value = orderHistoryUi
                    // A finished order needs no more courier tracking, so the polling loop is
                    // cancelled.
                    if (orderHistoryUi.currentStatus == ProductOrderStatus.FINISHED) {
                        stopInfoUpdates()
                    }
                }
        }
    }

    fun getCourierLocation(courierId: Long?) {
        if (courierId != null) {
            launch {
                clientOrderRepository.getCourierLocation(courierId)
                    .catch {
                        // A failed location fetch stops polling and reloads the order with the
                        // stored id.
                        stopInfoUpdates()
                        getOrder(this@ProductOrderViewModel.orderId)
                    }
                    .onCompletion {
                        // Clears the loading flag that getOrder shares, even though this method
                        // never raises it.
                        _loading.value = false
                    }.collect { location ->
                        _onCourierLocation.value = location
                    }
            }
        }
    }

    fun startCourierInfoUpdates(courierId: Long?) {
        if (courierId != null) {
            // Only one polling loop runs at a time; while it runs, new calls are ignored, even
            // with a different courier id.
            if (courierLocationJob == null || courierLocationJob?.isCancelled == true) {
                courierLocationJob = launch {
                    while (true) {
                        getCourierLocation(courierId)
                        delay(LOCATION_UPDATE_DELAY)
                    }
                }
            }
        }
    }

    fun stopInfoUpdates() {
        // The job reference is kept after cancelling, and its isCancelled flag lets
        // startCourierInfoUpdates launch a new loop.
        courierLocationJob?.cancel()
    }

    /**
     * Pages hold 15 items, the first load asks for 1, and the next page is requested 3 items
     * before the end. Drafts are filtered out after loading, so a page can show fewer than 15
     * items. cachedIn keeps loaded pages for new collectors, and stateIn starts only on the first
     * collection, beginning with empty data.
     */
    val onOrderHistory: Flow<PagingData<ProductHistoryOrderResponse>> =
        Pager(
            config = PagingConfig(
                pageSize = 15,
                prefetchDistance = 3,
                initialLoadSize = 1
            ),
            pagingSourceFactory = {
                ProductOrdersPageSource(
                    repository = productRepository,
                )
            }
        ).flow
            .flowOn(coroutineContext)
            // draft orders are not shown in the history
            .map { data ->
                data.filter {
                    it.status != ProductOrderStatus.DRAFT
                }
            }
            .cachedIn(viewModelScope)
            .stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty())
}
