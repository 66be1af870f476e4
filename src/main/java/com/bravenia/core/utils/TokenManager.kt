/*
 * Keeps a messaging token in the token field and under the "token" preference key; clear also asks
 * Firebase Messaging to delete the device token.
 */
package com.bravenia.core.utils

import com.google.firebase.messaging.FirebaseMessaging

class TokenManager(private val prefs: PrefsDataStore) {

    var token: String? = null

    fun save(token: String) {
        prefs.putString("token", token)
        this.token = token
    }

    fun restore(): String? {
        token = prefs.getString("token")
        return token
    }

    fun clear() {
        FirebaseMessaging.getInstance().deleteToken()
        token = null
        prefs.removePref("token")
    }
}
