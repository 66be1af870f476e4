/*
 * Connects to a Pusher channel for one courier and turns incoming delivery-order events into two
 * state flows. initPusher must run first. It opens the connection, subscribes to five event names,
 * and stores the client and channel name that isPusherSubscribed and close later read. The
 * listener parses each event's order id and writes it, or null, to onDataReceived or
 * onOrderDeleted. These are StateFlows, so writing the same value twice in a row emits only once.
 */
package com.bravenia.core.utils

import android.util.Log
import com.google.gson.JsonParser
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.bravenia.core.developer.DeveloperTools
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AvailableOrdersPusherManager(private val developerTools: DeveloperTools) {

    companion object {
        const val TAG = "AvailableOrdersPusherManager"
    }

    private var pusher: Pusher? = null
    private var channel: String? = null

    private val _onDataReceived = MutableStateFlow<Long?>(null)
    val onDataReceived = _onDataReceived.asStateFlow()

    private val _onOrderDeleted = MutableStateFlow<Long?>(null)
    val onOrderDeleted = _onOrderDeleted.asStateFlow()

    fun initPusher(customerId: Long) {
        val pusherCredentials = developerTools.getPusherCredentials()
        val pusherOptions = PusherOptions().apply { setCluster(pusherCredentials.cluster) }
        pusher = Pusher(pusherCredentials.apiKey, pusherOptions).apply { connect() }
        // The channel name is per customer, so customerId 42 gives "couriers.42".
        channel = "couriers.${customerId}"
        pusher!!.subscribe(
            channel, callback,
            "delivery-order.published",
            "delivery-order.accepted",
            "delivery-order.deleted",
            "delivery-order.status-updated",
            "delivery-order.detached"
        )
    }

    /**
     * False before initPusher, when the client has no channel by that name, or when that channel
     * is not yet subscribed.
     */
    val isPusherSubscribed get() = channel?.let { pusher?.getChannel(it) }?.isSubscribed ?: false

    fun close() {
        if (channel != null) pusher?.unsubscribe(channel)
        pusher?.disconnect()
    }

    private val callback = object : ChannelEventListener {
        override fun onSubscriptionSucceeded(channelName: String) {
            Log.i(TAG, "Subscribed on $channelName channel")
        }

        override fun onEvent(event: PusherEvent) {
            Log.i(TAG, "New data received ${event.eventName}: ${event.data} ")

            try {
                // Throws if data is not JSON or lacks delivery-order.id, and the catch below
                // swallows it, so neither flow changes.
                val id = JsonParser.parseString(event.data)
                    .asJsonObject["delivery-order"].asJsonObject["id"].asLong

                // Accepted and status-updated both reset onDataReceived to null, while deleted and
                // detached both report the id on onOrderDeleted.
                when (event.eventName) {
                    "delivery-order.accepted" -> {
                        _onDataReceived.value = null
                    }
                    "delivery-order.deleted", "delivery-order.detached" -> {
                        _onOrderDeleted.value = id
                    }
                    "delivery-order.published" -> {
                        _onDataReceived.value = id
                    }
                    "delivery-order.status-updated" -> {
                        _onDataReceived.value = null
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
