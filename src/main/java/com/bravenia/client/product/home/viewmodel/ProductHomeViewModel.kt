/*
 * Backs a shop home screen with three paged seller lists, a category list and the shared shopping
 * cart. Each pager builds its page source from the current address coordinates and the selected
 * category or section id, and keeps that source in a field. Changing the category or address does
 * not reload anything by itself; a caller must then invalidate the sources so each pager rebuilds
 * one with the new values. Category and cart loads run in coroutines started by launch, and a
 * category load failure is reported through the showErrorScreen channel.
 */
package com.bravenia.client.product.home.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bravenia.client.product.base.ProductBaseViewModel
import com.bravenia.client.product.common.mappers.toCategoryUi
import com.bravenia.client.product.common.mappers.toSellerUi
import com.bravenia.client.product.common.models.ProductCategoryUi
import com.bravenia.client.product.common.models.SellerUi
import com.bravenia.core.AppBuffer
import com.bravenia.core.data.model.product.SellerResponse
import com.bravenia.core.data.model.product.ShoppingCartResponse
import com.bravenia.core.data.model.product.UserAddress
import com.bravenia.core.data.product.DiscountedSellersPageSource
import com.bravenia.core.data.product.HomeSellersPageSource
import com.bravenia.core.data.product.PopularSellersPageSource
import com.bravenia.core.data.product.ProductRepository
import com.bravenia.core.data.product.SellersPageSource
import com.bravenia.core.utils.GeocodeManager
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.loadLastKnowAddress
import com.bravenia.core.utils.saveAddressToCache

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

/**
 *   View model class for Market's/Shop's **Home** screen
 * */

class ProductHomeViewModel(
    private val dataStore: PrefsDataStore,
    private val appBuffer: AppBuffer,
    private val geocoder: GeocodeManager,
) : ProductBaseViewModel() {
    /**
     * Read only when a home page source is created, so a new value reaches the list only after
     * that source is invalidated.
     */
    val category = MutableStateFlow<ProductCategoryUi?>(null)
    /**
     * Gives the coordinates for every page source and for category loading; without coordinates,
     * getCategories does nothing.
     */
    val address = MutableStateFlow<UserAddress?>(null)

    /**
     * Holds the latest source built by each pager's factory, so the invalidate calls can reach
     * whichever source is currently live.
     */
    private var homeSellersPageSource: SellersPageSource? = null
    private var discountSellersPageSource: SellersPageSource? = null
    private var popularSellersPageSource: SellersPageSource? = null
    val repository: ProductRepository = ProductRepository()

    /**
     * The same flow that getShoppingCart writes into through appBuffer, so cart updates made
     * elsewhere show up here too.
     */
    var customerShoppingCart: StateFlow<ShoppingCartResponse?> = appBuffer.customerShoppingCart

    /**
     * The first load asks for 10 sellers, each later page asks for 6, and the next page is fetched
     * once the list is within 3 items of its end; cachedIn keeps loaded pages when the flow is
     * collected again.
     */
    val popularSellers: Flow<PagingData<SellerUi>> = Pager(
        config = PagingConfig(
            pageSize = 6,
            prefetchDistance = 3,
            initialLoadSize = 10,
        ),
        pagingSourceFactory = {
            popularSellersPageSource = PopularSellersPageSource(
                repository,
                section?.id,
                address.value?.coordinates,
            )
            popularSellersPageSource as PagingSource<Int, SellerResponse>
        },
    ).flow
        .flowOn(coroutineContext)
        .map { it.map { sellers -> sellers.toSellerUi() } }
        .cachedIn(viewModelScope)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = PagingData.empty(),
        )

    /**
     * Same paging setup as popularSellers, but the data comes from the discounted sellers source.
     */
    val discountSellers: Flow<PagingData<SellerUi>> = Pager(
        config = PagingConfig(
            pageSize = 6,
            prefetchDistance = 3,
            initialLoadSize = 10,
        ),
        pagingSourceFactory = {
            discountSellersPageSource = DiscountedSellersPageSource(
                repository,
                section?.id,
                address.value?.coordinates,
            )
            discountSellersPageSource as PagingSource<Int, SellerResponse>
        },
    ).flow
        .flowOn(coroutineContext)
        .map { it.map { sellers -> sellers.toSellerUi() } }
        .cachedIn(viewModelScope)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = PagingData.empty(),
        )

    /**
     * Uses the selected category's id when one is set and falls back to the section id otherwise.
     */
    val tradingPoints: Flow<PagingData<SellerUi>> = Pager(
        config = PagingConfig(
            pageSize = 6,
            prefetchDistance = 3,
            initialLoadSize = 10,
        ),
        pagingSourceFactory = {
            val categoryId = category.value?.id ?: section?.id
            homeSellersPageSource = HomeSellersPageSource(
                repository,
                categoryId,
                address.value?.coordinates,
            )
            homeSellersPageSource as PagingSource<Int, SellerResponse>
        },
    ).flow
        .flowOn(coroutineContext)
        .map { it.map { sellers -> sellers.toSellerUi() } }
        .cachedIn(viewModelScope)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = PagingData.empty(),
        )

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _categories: MutableStateFlow<List<ProductCategoryUi>?> = MutableStateFlow(null)
    val categories = _categories.asStateFlow()

    /**
     * A channel with default capacity, so each send waits until a collector takes the value, and
     * each value reaches only one collector.
     */
    private val _showErrorScreen = Channel<Boolean>()
    val showErrorScreen = _showErrorScreen.receiveAsFlow()

    /***
     * Refreshes list of tradingPoints and updates category list.
     */
    fun refreshSellers() {
        // Only the home list is reloaded here; the discount and popular lists keep their current
        // pages.
        homeSellersPageSource?.invalidate()
        getCategories()
    }

    /***
     * Searching category by ID
     *
     * @param id the Category's id.
     *
     * @return selected category (may be **null**)
     * */
    fun getCategoryById(id: Long): ProductCategoryUi? {
        // Returns null both when categories have not loaded yet and when no category has this id.
        return categories.value?.firstOrNull { it.id == id }
    }

    /***
     * Load list of categories
     * */
    fun getCategories() {
        // With no section, nothing is requested and the categories stay as they are.
        if (section == null) return
        launch {
            val userAddress = address.value ?: return@launch
            val coordinates = userAddress.coordinates ?: return@launch
            repository.getCategories(coordinates, section?.id)
                .catch {
                    // Suspends until a collector receives the value, because the channel has no
                    // buffer.
                    _showErrorScreen.send(true)
                }.collect { category ->
                    _categories.value = category.subcategories?.filter { !it.logo.isNullOrEmpty() }?.map { it.toCategoryUi() }
                }
        }
    }

    /***
     * Getting User's shopping cart
     * */
    fun getShoppingCart() {
        launch {
            // With no customer, the cart is not requested.
            val customer = appBuffer.customer.value ?: return@launch
            // Each emission replaces the cart held in appBuffer.
            repository.getUserShoppingCart(customer.id).collect {
                appBuffer.customerShoppingCart.value = it
            }
        }
    }

    /***
     * Get address from pref
     * */
    fun getAddressFromCache(): UserAddress? {
        // A missing or empty stored string gives null; otherwise the JSON is parsed into a
        // UserAddress. The address flow is not updated here.
        dataStore.loadLastKnowAddress().run {
            return if (this.isNullOrEmpty()) null else Gson().fromJson<UserAddress>(this, object : TypeToken<UserAddress>() {}.type)
        }
    }

    /***
     * Update current category
     *
     * @param selectedCategory selected category
     * */
    fun updateCategory(selectedCategory: ProductCategoryUi?) {
        category.value = selectedCategory
    }

    /***
     * Update current address
     * */
    fun updateAddress(newAddress: UserAddress?) {
        // Does not reload the lists; call invalidatePageSource afterwards so new sources pick up
        // the coordinates.
        address.value = newAddress
    }

    /***
     * Invalidate all sellers page sources
     * */
    fun invalidatePageSource() {
        homeSellersPageSource?.invalidate()
        discountSellersPageSource?.invalidate()
        popularSellersPageSource?.invalidate()
    }

    /***
     * Save address to preferences
     * */
    fun saveAddressToCache(userAddress: UserAddress) {
        // The address is stored first and then set in the flow, so the stored copy and the current
        // address stay the same.
        val userAddressJson: String = Gson().toJson(userAddress)
        dataStore.saveAddressToCache(userAddressJson)
        updateAddress(userAddress)
    }

    /**
     * Reads position[0] as latitude and position[1] as longitude, so a list with fewer than two
     * values throws.
     */
    fun getLocationAddress(position: List<Double>): String {
        return geocoder.getLocationAddress(
            LatLng(position[0], position[1])
        )
    }

    companion object {
        const val FOOD_SECTION = "Food"
    }
}
