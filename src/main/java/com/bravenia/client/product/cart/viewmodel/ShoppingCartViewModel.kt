/*
 * Drives the shopping cart screen: it loads the signed-in customer's cart, changes product
 * quantities, removes products, and creates or updates orders through the repository. It also
 * caches a delivery address as JSON in preferences. Cart and customer state live in the shared
 * AppBuffer, so a cart written there is seen by anything else observing the buffer, while order
 * holds a UI mapping of the same cart. Each network action first reads the current customer and
 * does nothing if none is set. Quantity changes and removals call getShoppingCart for each result
 * they receive, so the cart is read again after each change.
 */
package com.bravenia.client.product.cart.viewmodel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bravenia.client.product.common.mappers.toProductOrderUi
import com.bravenia.client.product.common.models.ProductOrderUi
import com.bravenia.client.product.common.models.ProductUi
import com.bravenia.core.AppBuffer
import com.bravenia.core.data.model.Customer
import com.bravenia.core.data.model.product.ProductOrderRequest
import com.bravenia.core.data.model.product.ProductOrderResponse
import com.bravenia.core.data.model.product.ShoppingCartResponse
import com.bravenia.core.data.model.product.UserAddress
import com.bravenia.core.data.product.ProductRepository
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.isDarkModeEnabled
import com.bravenia.core.utils.loadLastKnowAddress
import com.bravenia.core.utils.saveAddressToCache
import com.bravenia.core.viewmodel.BaseViewModel
import com.bravenia.core.exception.NoConnectivityException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow

class ShoppingCartViewModel(
    private val dataStore: PrefsDataStore,
    private val appBuffer: AppBuffer
) : BaseViewModel() {
    /**
     * Points at the same StateFlow the buffer holds, so the assignment in getShoppingCart shows up
     * here with no extra wiring.
     */
    var customerShoppingCart: StateFlow<ShoppingCartResponse?> = appBuffer.customerShoppingCart
    var customer: StateFlow<Customer?> = appBuffer.customer
    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()
    private val _order = MutableStateFlow<ProductOrderUi?>(null)
    val order = _order.asStateFlow()
    /**
     * A Channel created with default settings is a rendezvous channel: send suspends until a
     * collector receives the event, and each event reaches only one collector, so it fires once
     * instead of replaying like a StateFlow.
     */
    private val _onOrderCreated = Channel<ProductOrderResponse>()
    val onOrderCreated = _onOrderCreated.receiveAsFlow()
    private val _onOrderUpdated = Channel<Unit>()
    val onOrderUpdated = _onOrderUpdated.receiveAsFlow()
    private val _showErrorScreen = Channel<Boolean>()
    val showErrorScreen = _showErrorScreen.receiveAsFlow()
    private val repository = ProductRepository()

    fun getAddressFromCache(): UserAddress? {
        val addressCache = dataStore.loadLastKnowAddress()
        // A missing or empty cached string yields null; otherwise the JSON written by
        // saveAddressToCache is parsed back into a UserAddress.
        return if (addressCache.isNullOrEmpty()) null else {
            Gson().fromJson<Any>(
                addressCache,
                object : TypeToken<UserAddress>() {}.type
            ) as UserAddress
        }
    }

    fun saveAddressToCache(userAddress: UserAddress) {
        val savedAddress = Gson().toJson(userAddress)
        dataStore.saveAddressToCache(savedAddress)
    }

    fun getShoppingCart() {
        launch {
            appBuffer.customer.value?.let { customer ->
                _loading.value = true
                repository.getUserShoppingCart(customer.id)
                    .onCompletion {
                        _loading.value = false
                    }
                    .catch {
                        when (it) {
                            is NoConnectivityException -> {
                                _showErrorScreen.send(true)
                            }

                            else -> {
                                handleError(it)
                            }
                        }
                    }
                    .collect {
                        appBuffer.customerShoppingCart.value = it
                        // Each emitted cart replaces the shared one and is mapped again for the
                        // order summary.
                        _order.value = it.toProductOrderUi()
                    }
            }
        }
    }

    fun updateProducts(product: ProductUi) {
        launch {
            appBuffer.customer.value?.let { customer ->
                _loading.value = true
                repository.updateProductQuantity(
                    customer.id,
                    product.id ?: 0,
                    product.count ?: 0
                ).onCompletion {
                    _loading.value = false
                }.collect { fetchedProduct ->
                    val index = customerShoppingCart.value?.products?.indexOfFirst {
                        it.id == fetchedProduct.id
                    }
                    if (index != -1) {
                        index?.let {
                            // This changes the list inside the current StateFlow value without
                            // replacing the value itself, so collectors get no new emission from
                            // this step alone; the refetch below publishes a new cart.
                            customerShoppingCart.value?.products?.set(
                                it,
                                fetchedProduct
                            )
                        }
                    }
                    getShoppingCart()
                }
            }
        }
    }

    fun removeProduct(productIds: List<Long>) {
        launch {
            appBuffer.customer.value?.let { customer ->
                _loading.value = true
                repository.removeProducts(
                    customer.id,
                    productIds
                ).onCompletion {
                    _loading.value = false
                }.collect {
                    getShoppingCart()
                }
            }
        }
    }

    fun createOrder(request: ProductOrderRequest) {
        launch {
            appBuffer.customer.value?.let { customer ->
                _loading.value = true
                repository.createProductOrder(customer.id, request)
                    .onCompletion {
                        _loading.value = false
                    }.collect {
                        _onOrderCreated.send(it)
                    }
            }
        }
    }


    fun updateOrder(request: ProductOrderRequest, orderId: Long?) {
        // Without an order id nothing is launched; unlike the other actions, this one never
        // touches the loading flag.
        if (orderId == null)
            return

        launch {
            appBuffer.customer.value?.let { customer ->
                repository.updateProductOrder(customer.id, orderId, request)
                    .collect {
                        _onOrderUpdated.send(Unit)
                    }
            }
        }
    }

    fun isDarkModeEnabled(): Boolean {
        return dataStore.isDarkModeEnabled()
    }
}
