/*
 * Firebase messaging service that, whenever a new token is issued, clears the token stored in
 * preferences if it differs from the new one.
 */
package com.bravenia.core.notification

import com.google.firebase.messaging.FirebaseMessagingService
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.getFirebaseToken
import com.bravenia.core.utils.removeFirebaseToken

import org.koin.android.ext.android.inject

open class BraveniaFirebaseMessagingService : FirebaseMessagingService() {

    protected val prefsDataStore: PrefsDataStore by inject()

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // A matching token leaves preferences untouched; the new token itself is not stored here.
        if (prefsDataStore.getFirebaseToken() != token) prefsDataStore.removeFirebaseToken()
    }

}
