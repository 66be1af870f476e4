/*
 * Holds the settings actions: wiping session state, reading and storing the UI language, and
 * deleting the account through the repository. clear empties three AppBuffer values, clears the
 * tokens and removes two stored prefs. deleteAccount keeps loading true while the request runs and
 * reports success through a channel exposed as a flow.
 */
package com.bravenia.client.settings.viewmodel

import com.bravenia.client.R
import com.bravenia.core.AppBuffer
import com.bravenia.core.data.ClientAuthorizationRepository
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.TokenManager
import com.bravenia.core.utils.localization
import com.bravenia.core.viewmodel.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import retrofit2.HttpException

class SettingsViewModel(
    private val appBuffer: AppBuffer,
    private val tokenManager: TokenManager,
    private val dataStore: PrefsDataStore
) : BaseViewModel() {

    private var repository = ClientAuthorizationRepository()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * A rendezvous channel, so the deletion event is handed to a collector once rather than kept
     * as state and replayed like a StateFlow.
     */
    private val _onAccountDeleted = Channel<Unit>()
    val onAccountDeleted = _onAccountDeleted.receiveAsFlow()

    /**
     * The localization pref is not removed, so the chosen language outlives sign-out and account
     * deletion.
     */
    fun clear() {
        appBuffer.customer.value = null
        appBuffer.selectedTradingPoint.value = null
        appBuffer.activeOrderCount.value = null
        tokenManager.clear()
        dataStore.removePref("SELECTED_MERCHANT_ACCOUNT")
        dataStore.removePref("PREF_LAST_DELIVERY_ADDRESS")
    }

    fun getCurrentLanguage(): Languages {
        // Looks the stored code up by shortName, so "lv" gives LATVIAN, while an unlisted code
        // such as "de" gives null and falls back to ENGLISH.
        return Languages.values().associateBy(Languages::shortName)[dataStore.localization().language]
            ?: Languages.ENGLISH
    }

    fun saveLanguage(language: String) {
        dataStore.putString("localization", language)
    }

    fun deleteAccount() {
        launch {
            // onCompletion resets loading on success, error and cancellation alike. A successful
            // reply sends one deletion event; an error status goes to the error flow.
            repository.deleteAccount()
                .onStart { _loading.value = true }
                .onCompletion { _loading.value = false }
                .collect {
                    if (!it.isSuccessful) throw HttpException(it)
                    // With no buffer, send suspends until the fragment's collector takes the
                    // event.
                    _onAccountDeleted.send(Unit)
                }
        }
    }

    /**
     * shortName is the code matched in getCurrentLanguage; fullName and flag are resource ids, and
     * the fragment shows the flag.
     */
    enum class Languages(
        var shortName: String,
        var fullName: Int,
        var flag: Int
    ) {
        LATVIAN(
            shortName = "lv",
            fullName = R.string.latvian,
            flag = R.drawable.ic_flag_lv
        ),
        RUSSIAN(
            shortName = "ru",
            fullName = R.string.russian,
            flag = R.drawable.ic_flag_rus
        ),
        ENGLISH(
            shortName = "en",
            fullName = R.string.english,
            flag = R.drawable.ic_flag_usa
        )
    }
}
