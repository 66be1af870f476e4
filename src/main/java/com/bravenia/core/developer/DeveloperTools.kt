package com.bravenia.core.developer

import com.bravenia.core.R
import com.bravenia.core.data.model.PusherCredentials
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.isTestPref

/**
 * Server settings shipped as string resources, and the logo-tap counter that opens the developer
 * screen. The test server is chosen by the is_test_pref switch of that screen.
 */
class DeveloperTools(private val prefs: PrefsDataStore) {

    companion object {
        const val CLICKS_TO_OPEN = 5
    }

    private var clicks = 0

    var onClicksReached: () -> Unit = {}

    /**
     * Read on every call, so a changed switch applies to the next Retrofit instance.
     */
    fun getBaseUrl(): String = prefs.context.getString(
        if (prefs.isTestPref()) R.string.test_base_url else R.string.base_url
    )

    fun getPusherCredentials() = PusherCredentials(
        apiKey = prefs.context.getString(R.string.pusher_api_key),
        cluster = prefs.context.getString(R.string.pusher_cluster),
        eventName = prefs.context.getString(R.string.pusher_event_name)
    )

    /**
     * Every CLICKS_TO_OPEN-th tap calls onClicksReached and starts the count again.
     */
    fun addClick() {
        clicks++
        if (clicks >= CLICKS_TO_OPEN) {
            clicks = 0
            onClicksReached()
        }
    }
}
