/*
 * Handles incoming push messages on top of the base service: it logs the payload and pushes the
 * event name into the app-wide clientOrderUpdated channel for every event except a completed
 * payment. For finished product or delivery orders it also asks ClientNotificationManager to show
 * a notification for the order id.
 */
package com.bravenia.client.common

import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import com.bravenia.core.AppBuffer
import com.bravenia.core.notification.BraveniaFirebaseMessagingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

class BraveniaClientFirebaseMessagingService : BraveniaFirebaseMessagingService() {

    private val appBuffer: AppBuffer by inject()

    private val notificationManager: ClientNotificationManager by inject()

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        val data = message.data
        Log.d("BraveniaClientFirebaseMessagingService", "data = $data")

        // Every event except a completed payment is forwarded to clientOrderUpdated, including
        // messages with no "event" key (sent as "").
        val isPaymentCompleted = (message.data["event"] == "product-order.paid")

        if (isPaymentCompleted.not()) {
            // The launch runs in its own IO scope rather than as a child of runBlocking, so
            // runBlocking returns at once and the send finishes later on a background thread.
            runBlocking {
                CoroutineScope(Dispatchers.IO).launch {
                    appBuffer.clientOrderUpdated.send(message.data["event"].orEmpty())
                }
            }
        }

        when (message.data["event"]) {
            "product-order.finished", "delivery-order.finished" -> {
                notificationManager.orderFinished(orderId(message))
            }
        }
    }

    /**
     * Both finished events read the id from the "delivery-order.id" key; a missing or non-numeric
     * value gives -1, so "42" yields 42 and "abc" yields -1.
     */
    private fun orderId(message: RemoteMessage): Long {
        return message.data["delivery-order.id"]?.toLongOrNull() ?: -1L
    }
}
