/*
 * Fetches the Firebase messaging token asynchronously and passes it to the callback; a failed
 * fetch never calls it.
 */
package com.bravenia.core.notification

import com.google.firebase.messaging.FirebaseMessaging

fun getFirebaseToken(block: (String) -> Unit) {
    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            val token = task.result
            block(token)
        }
    }
}
