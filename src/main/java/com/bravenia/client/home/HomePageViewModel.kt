/*
 * Keeps the home page list and shared app state current by collecting repository flows.
 * getHomePageSections filters and sorts repository items into a state flow that getHomePageItems
 * exposes. setupOrderUpdates turns each order-update signal from the shared buffer into a fresh
 * active-order count, which getActiveOrdersCount writes into that buffer, as requestSettings does
 * with settings.
 */
package com.bravenia.client.home

import androidx.lifecycle.viewModelScope
import com.bravenia.core.AppBuffer
import com.bravenia.core.data.ClientAuthorizationRepository
import com.bravenia.core.data.SettingsRepository
import com.bravenia.core.data.model.HomePageItemDomain
import com.bravenia.core.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

internal class HomePageViewModel(private val appBuffer: AppBuffer) : BaseViewModel() {

    //region FIELDS
    private val repository = SettingsRepository()

    /**
     * receiveAsFlow means this is a channel, so each signal reaches only one collector and
     * repeated setupOrderUpdates calls split signals between them.
     */
    private var statusUpdated = appBuffer.clientOrderUpdated
    private val authRepository = ClientAuthorizationRepository()
    /**
     * Starts null, so before the first emission it differs from an empty list.
     */
    private val _homePageItems = MutableStateFlow<List<HomePageItemDomain>?>(null)
    private val homePageItems: StateFlow<List<HomePageItemDomain>?> = _homePageItems.asStateFlow()
    //endregion

    //region GET
    fun getHomePageItems() = homePageItems
    //endregion

    //region SETUP
    fun setupOrderUpdates() {
        launch {
            statusUpdated.receiveAsFlow().collect {
                getActiveOrdersCount()
            }
        }
    }
    //endregion

    //region SETTINGS
    fun getConfigs() {
    }

    fun getHomePageSections() {
        launch {
            // Each emission replaces the list, keeping items whose active and main are both 1, in
            // ascending order.
            repository.homePageItems().collect { list ->
                _homePageItems.value = list
                    .filter { it.active == 1 && it.main == 1 }
                    .sortedBy { it.order }
            }
        }
    }

    fun requestSettings() {
        viewModelScope.launch(coroutineContext) {
            // An error ends collection and leaves the buffered settings unchanged.
            repository.settings().catch { /* errors are ignored */ }
                .collect {
                    appBuffer.settings.value = it
                }
        }
    }

    fun getActiveOrdersCount() {
        launch {
            authRepository.getActiveOrdersCount().collect {
                appBuffer.activeOrderCount.value = it
            }
        }
    }

    fun requestBalance(currencyCode: String) {
    }
//endregion
}
