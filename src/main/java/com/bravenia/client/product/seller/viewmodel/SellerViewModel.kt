/*
 * Loads a seller's details and product list for display, and edits the customer's shopping cart on
 * the server, publishing results as state flows and one-shot event channels. getSeller fetches the
 * trading point using coordinates from the cached address and splits one response into seller
 * state and product state. The cart operations need a customer in the shared AppBuffer. Each one
 * adds or removes items and then calls getShoppingCart, which writes the refreshed cart back into
 * the buffer that customerShoppingCart reads. One loading flag is set before each request and
 * cleared when its flow completes.
 */
package com.bravenia.client.product.seller.viewmodel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bravenia.client.product.common.mappers.toSellerResponseUi
import com.bravenia.client.product.common.mappers.toSellerUi
import com.bravenia.client.product.common.models.SellerUi
import com.bravenia.client.product.seller.models.SellerResponseUi
import com.bravenia.core.AppBuffer
import com.bravenia.core.data.model.product.AddProductRequest
import com.bravenia.core.data.model.product.ShoppingCartResponse
import com.bravenia.core.data.model.product.UserAddress
import com.bravenia.core.data.product.ProductRepository
import com.bravenia.core.exception.ConflictSellerException
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.loadLastKnowAddress
import com.bravenia.core.viewmodel.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow

class SellerViewModel(
    private val dataStore: PrefsDataStore,
    internal val appBuffer: AppBuffer
) : BaseViewModel() {

    /**
     * Created here rather than passed in, so every instance of this view model has its own
     * repository.
     */
    private val repository: ProductRepository = ProductRepository()

    /**
     * PRODUCT DATA
     */
    internal val _products: MutableStateFlow<SellerResponseUi?> = MutableStateFlow(null)
    val products: StateFlow<SellerResponseUi?> = _products.asStateFlow()

    /**
     * SELLER DATA
     */
    internal val _seller: MutableStateFlow<SellerUi?> = MutableStateFlow(null)
    val seller: StateFlow<SellerUi?> = _seller.asStateFlow()

    /**
     * LOADING
     */
    internal val _loading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /**
     * CART DATA
     */
    var customerShoppingCart: StateFlow<ShoppingCartResponse?> =
        appBuffer.customerShoppingCart

    /**
     * PRODUCT ADDED CALLBACK
     */
    internal val _onProductAdded: Channel<Unit> = Channel()
    /**
     * Channel() has no buffer, so send suspends until a collector takes the event. receiveAsFlow
     * gives each event to only one collector.
     */
    val onProductAdded: Flow<Unit> = _onProductAdded.receiveAsFlow()

    /**
     * CONFLICT SELLER
     * this state emitted if we try to make order for other seller
     */
    internal val _onConflictSeller: Channel<Unit> = Channel()
    /**
     * Sent only when addProductToCart fails with ConflictSellerException. Other failures go to
     * handleError instead.
     */
    val onConflictSeller: Flow<Unit> = _onConflictSeller.receiveAsFlow()

    /**
     * this state emitted if user remove whole seller order
     */
    internal val _onWholeOrderRemoved: Channel<Unit> = Channel()
    val onWholeOrderRemoved: Flow<Unit> = _onWholeOrderRemoved.receiveAsFlow()

    /**
     * this state emitted if user remove product from order
     */
    internal val _onProductRemoved: Channel<Unit> = Channel()
    val onProductRemoved: Flow<Unit> = _onProductRemoved.receiveAsFlow()


    /**
     * get user location from cache (datastore)
     */
    fun getAddressFromCache(): UserAddress? {
        // A null or empty stored string means no address is cached, so the method returns null
        // without parsing.
        val location = dataStore.loadLastKnowAddress()
        return if (!location.isNullOrEmpty()) {
            val type = object : TypeToken<UserAddress>() {}.type
            // The stored JSON text is parsed into a UserAddress by Gson using the reified
            // TypeToken type.
            return Gson().fromJson<UserAddress>(location, type)
        } else
            return null
    }

    /**
     * get seller details
     */
    fun getSeller(sellerId: Long?) {
        // A null id returns before the loading flag is touched, so nothing is shown as loading.
        if (sellerId == null) return

        launch {
            _loading.value = true
            // With no cached address, the coordinates fall back through orEmpty instead of
            // failing.
            repository.getTradingPoint(sellerId, getAddressFromCache()?.coordinates.orEmpty())
                .onCompletion {
                    _loading.value = false
                }
                .collect {
                    // One trading-point response fills both flows, so seller and products always
                    // come from the same fetch.
                    _seller.value = it.toSellerUi()
                    _products.value = it.toSellerResponseUi()
                }
        }

    }

    /**
     * add product to cart
     */
    fun addProductToCart(request: AddProductRequest) {
        launch {
            // With no customer in the buffer, the coroutine ends before loading starts and no
            // event is sent.
            val customer = appBuffer.customer.value ?: return@launch

            _loading.value = true

            // onCompletion also runs when the flow fails, so the loading flag is cleared on both
            // success and error.
            repository.addProductToShoppingCart(customer.id, request)
                .onCompletion {
                    _loading.value = false
                }
                .catch { if (it is ConflictSellerException) _onConflictSeller.send(Unit) else handleError(it) }
                .collect {
                    // getShoppingCart starts its own coroutine, so the event below can be sent
                    // before the refreshed cart arrives.
                    getShoppingCart()
                    _onProductAdded.send(Unit)
                }
        }
    }


    fun getShoppingCart() {
        launch {
            val customer = appBuffer.customer.value ?: return@launch

            _loading.value = true
            repository.getUserShoppingCart(customer.id)
                .onCompletion {
                    _loading.value = false
                }
                .collect {
                    // Writing to the shared buffer updates customerShoppingCart, which is the same
                    // StateFlow.
                    appBuffer.customerShoppingCart.value = it
                }
        }
    }

    /**
     * removedWholeOrder only chooses which event is sent after removal. The same ids go to the
     * server either way.
     */
    fun removeProduct(productId: List<Long>, removedWholeOrder: Boolean = false) {
        launch {
            val customer = appBuffer.customer.value ?: return@launch

            _loading.value = true
            repository.removeProducts(customer.id, productId)
                .onCompletion {
                    _loading.value = false
                }
                .collect {
                    getShoppingCart()
                    if (removedWholeOrder) {
                        _onWholeOrderRemoved.send(Unit)
                    } else {
                        _onProductRemoved.send(Unit)
                    }
                }
        }
    }
}
