/*
 * Backs a seller search screen. It reads the last known address from preferences, uses its
 * coordinates to fetch popular subcategories and sellers matching a query and the selected
 * category, and publishes both as state flows that start as null. Recent search terms are read and
 * written straight through the data store. When there is no cached address or no coordinates, each
 * fetch returns without changing state.
 */
package com.bravenia.client.product.search.viewmodel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bravenia.client.product.base.ProductBaseViewModel
import com.bravenia.client.product.common.mappers.toCategoryUi
import com.bravenia.client.product.common.mappers.toSellerUi
import com.bravenia.client.product.common.models.ProductCategoryUi
import com.bravenia.client.product.common.models.SellerUi
import com.bravenia.core.data.model.product.UserAddress
import com.bravenia.core.data.product.ProductRepository
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.getRecentSearchItems
import com.bravenia.core.utils.loadLastKnowAddress
import com.bravenia.core.utils.removeRecentSearches
import com.bravenia.core.utils.saveRecentSearch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.atomic.AtomicInteger

class SearchViewModel(private val dataStore: PrefsDataStore) : ProductBaseViewModel() {

    private val repository = ProductRepository()

    private val _sellers = MutableStateFlow<List<SellerUi>?>(null)
    val sellers: StateFlow<List<SellerUi>?> = _sellers.asStateFlow()
    /**
     * Tags each search so that only the newest request may publish its results, and a slow earlier
     * response cannot overwrite a later one.
     */
    private val latestSearchRequest = AtomicInteger()
    /**
     * Read when a search starts, so set it before calling searchForSellers.
     */
    var selectedCategory: ProductCategoryUi? = null

    private val _popularCategories = MutableStateFlow<List<ProductCategoryUi>?>(null)
    val popularCategories: StateFlow<List<ProductCategoryUi>?> = _popularCategories.asStateFlow()

    fun clearData() {
        selectedCategory = null
        // Resets to null, as before any search; a finished search with no sellers publishes an
        // empty list instead, so observers can tell the two apart.
        _sellers.value = null
    }

    fun getCategories() {
        launch {
            val addressCache = getAddressFromCache() ?: return@launch
            val latLng = addressCache.coordinates ?: return@launch
            repository.getCategories(
                coordinates = latLng,
                category = section?.id
            ).onEach {
                // Keeps subcategories that have a logo, then the first 16 of them: 20 with 5
                // lacking logos gives 15. If subcategories is null, null is published.
                _popularCategories.value =
                    it.subcategories
                        ?.filter { category -> category.logo.isNullOrEmpty().not() }
                        ?.map { category -> category.toCategoryUi() }
                        ?.take(16)
            }.collect()
        }
    }

    fun searchForSellers(input: String? = null) {
        // Incremented before the coroutine starts, so call order decides which request is latest:
        // if call 1 answers after call 2, its tag 1 no longer matches 2 and its result is dropped.
        val request = latestSearchRequest.incrementAndGet()
        launch {
            val addressCache = getAddressFromCache() ?: return@launch
            val latLng = addressCache.coordinates ?: return@launch
            repository.searchSellers(
                coordinates = latLng,
                categoryId = selectedCategory?.id,
                searchInput = input.orEmpty(),
            ).onEach {
                if (request == latestSearchRequest.get()) {
                    _sellers.value = it?.map { seller ->
                        seller.toSellerUi()
                    } ?: emptyList()
                }
            }.collect()
        }
    }

    fun getRecentSearches(): List<String> {
        return dataStore.getRecentSearchItems()
    }

    fun saveRecentSearch(recentSearch: String) {
        dataStore.saveRecentSearch(recentSearch)
    }

    fun resetRecentSearch() {
        dataStore.removeRecentSearches()
    }

    fun getAddressFromCache(): UserAddress? {
        val json = dataStore.loadLastKnowAddress()
        // A null or empty string gives null; otherwise Gson parses the JSON as a UserAddress.
        return if (json.isNullOrEmpty().not()) Gson().fromJson<Any>(
            json,
            object : TypeToken<UserAddress>() {}.type
        ) as UserAddress else null
    }
}
