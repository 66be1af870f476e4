/*
 * Decides whether the app opens on the login or home screen, and loads the signed-in customer into
 * the shared AppBuffer. detectScreen starts the flow: with no stored token it emits LOGIN,
 * otherwise requestCustomer fetches the customer, publishes it, emits a screen and then resolves
 * the selected trading point. Loading, customer, trading point and order count are exposed as
 * state flows, while screen changes and errors are one-shot channel events.
 */
package com.bravenia.client.main

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravenia.core.AppBuffer
import com.bravenia.core.data.ClientAuthorizationRepository
import com.bravenia.core.data.model.Customer
import com.bravenia.core.data.model.TradingPoint
import com.bravenia.core.notification.getFirebaseToken
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.TokenManager
import com.bravenia.core.utils.getFirebaseToken
import com.bravenia.core.utils.getSelectedAccount
import com.bravenia.core.utils.saveFirebaseToken
import com.bravenia.core.viewmodel.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MainViewModel(
    private val appBuffer: AppBuffer,
    private val tokenManager: TokenManager,
    private val prefsDataStore: PrefsDataStore,
) : BaseViewModel() {
    private val repository = ClientAuthorizationRepository()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    val customer: StateFlow<Customer?> = appBuffer.customer

    val selectedTradingPoint: StateFlow<TradingPoint?> = appBuffer.selectedTradingPoint

    enum class Screen { HOME, LOGIN }
    /**
     * A default Channel suspends send until the UI receives, and receiveAsFlow hands each event to
     * only one collector, so a screen change is not replayed.
     */
    private val _screen = Channel<Screen>()
    val screen: Flow<Screen> = _screen.receiveAsFlow()

    private val _showErrorScreen = Channel<Boolean>()
    val showErrorScreen: Flow<Boolean> = _showErrorScreen.receiveAsFlow()

    val activeOrderCount = appBuffer.activeOrderCount

    fun detectScreen() {
        if (tokenManager.restore() == null) {
            // Send suspends, so it needs a coroutine even for this single event.
            viewModelScope.launch(coroutineContext) {
                _screen.send(Screen.LOGIN)
            }
        } else {
            requestCustomer()
        }
    }

    private fun requestCustomer() {
        viewModelScope.launch(coroutineContext) {
            repository
                .customer()
                .onStart {
                    _loading.value = true
                }
                .onCompletion {
                    _loading.value = false
                }
                .catch {
                    _showErrorScreen.send(true)
                }.collect { customer ->
                    if (customer.isNew()) {
                        tokenManager.clear()
                        _screen.send(Screen.LOGIN)
                    } else {
                        appBuffer.customer.value = customer
                        _screen.send(Screen.HOME)
                        // Must run after the customer is published, because getSelectedAccount
                        // looks the account up on customer.value.
                        getSelectedAccount()
                    }
                    // Runs for new and existing customers alike.
                    logCrashlyticsData(customer)
                }
        }
    }

    fun updateFcmToken() {
        val firebaseToken = prefsDataStore.getFirebaseToken()
        // Skipped once a token is saved, which happens only after a successful post.
        if (firebaseToken.isNullOrEmpty()) {
            getFirebaseToken { token ->
                launch {
                    repository
                        .postFcmToken(token = token)
                        .catch {
                            // ignore
                        }
                        .collect {
                            prefsDataStore.saveFirebaseToken(token)
                        }
                }
            }
        }
    }

    fun getSelectedAccount() {
        // Returns the sentinel when nothing is stored; for a stored 42, the trading point becomes
        // the customer's account 42, or null if no customer is loaded.
        val selectedAccount = prefsDataStore.getSelectedAccount(NOT_SELECTED_ACCOUNT_ID)
        val selectedAccountId = if (selectedAccount == NOT_SELECTED_ACCOUNT_ID) {
            null
        } else {
            customer.value?.getMerchantAccountById(selectedAccount)
        }
        appBuffer.selectedTradingPoint.value = selectedAccountId
    }

    private fun logCrashlyticsData(customer: Customer) {
        FirebaseCrashlytics.getInstance().setCustomKey("userPhone", customer.phone)
        FirebaseCrashlytics.getInstance().setCustomKey("userEmail", customer.email ?: "")
        FirebaseCrashlytics.getInstance().setUserId(customer.phone)
    }

    var hasTradingPoints: Boolean = false

    companion object {
        const val NOT_SELECTED_ACCOUNT_ID: Long = -1
    }
}
