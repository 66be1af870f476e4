/*
 * Shows the order-finished system notification through the shared NotificationsManager, with a tap
 * opening MainActivity.
 */
package com.bravenia.client.common

import android.content.Context
import android.content.Intent
import com.bravenia.client.R
import com.bravenia.client.main.MainActivity
import com.bravenia.core.utils.NotificationsManager

class ClientNotificationManager(
    private val context: Context,
    private val notificationsManager: NotificationsManager
) {

    fun orderFinished(orderId: Long) {
        val intent = Intent(context, MainActivity::class.java)
        // The Long order id is narrowed with toInt() to serve as the notification id, while its
        // full text fills the title placeholder; the -1 fallback for messages without an id is
        // passed through unchanged.
        notificationsManager.showNotification(
            orderId.toInt(),
            R.drawable.ic_bravenia_bird,
            context.getString(R.string.order_finished, orderId.toString()),
            context.getString(R.string.your_order_has_been_delivered),
            FINISHED_ORDER_NOTIFICATION_CHANNEL,
            intent,
        )
    }

    companion object {
        const val FINISHED_ORDER_NOTIFICATION_CHANNEL = "Order notification channel"
    }
}
