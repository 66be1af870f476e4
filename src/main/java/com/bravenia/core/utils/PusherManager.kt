/*
 * Connects to Pusher with credentials from DeveloperTools and subscribes to two channels tied to
 * one courier id. Each event's JSON payload is parsed with Gson into a NewOrderResponse and
 * published through one of two StateFlows. Updates from either channel go to onDataReceived, and
 * deletions go to onOrderDeleted. As StateFlows, they keep only the latest value, and a value
 * equal to the current one is not emitted again. initPusher must run before close has anything to
 * release.
 */
package com.bravenia.core.utils

import android.util.Log
import com.google.gson.Gson
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.bravenia.core.data.model.NewOrderResponse
import com.bravenia.core.developer.DeveloperTools
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PusherManager(private val developerTools: DeveloperTools) {
    private var channel: String? = null

    /**
     * Channel names recorded for close; they must match the names passed to subscribe.
     */
    private var channels: List<String> = listOf()
    private var pusher: Pusher? = null

    private val _onDataReceived = MutableStateFlow<NewOrderResponse?>(null)
    val onDataReceived = _onDataReceived.asStateFlow()

    private val _onOrderDeleted = MutableStateFlow<NewOrderResponse?>(null)
    val onOrderDeleted = _onOrderDeleted.asStateFlow()

    fun initPusher(id: Long) {
        val options = PusherOptions()
        val pusherCredentials = developerTools.getPusherCredentials()
        options.setCluster(pusherCredentials.cluster)
        val mPusher = Pusher(pusherCredentials.apiKey, options)
        mPusher.connect()
        // Only the "updated" event is bound on the offer channel.
        mPusher.subscribe("courier.$id.deliveryOrderCourierOffer", orderCallback(), "updated")
        mPusher.subscribe(
            "couriers.$id",
            orderChangeCallback(),
            "delivery-order.deleted",
            "delivery-order.updated"
        )
        channels = listOf("courier.$id.deliveryOrderCourierOffer", "couriers.$id")
        pusher = mPusher
    }

    fun close() {
        // Before initPusher the list is empty and pusher is null, so close does nothing.
        channels.filterNotNull().forEach { pusher?.unsubscribe(it) }
        pusher?.disconnect()
    }


    private fun orderCallback(): ChannelEventListener = object : ChannelEventListener {
        override fun onEvent(event: PusherEvent) {
            Log.i(TAG, "New data received: ${event.data}")
            _onDataReceived.value = parseResponse(event.data)
        }

        override fun onSubscriptionSucceeded(channelName: String) {
            Log.i(TAG, "Subscribed on $channelName channel")
        }
    }

    private fun orderChangeCallback(): ChannelEventListener = object : ChannelEventListener {
        override fun onEvent(event: PusherEvent) {
            Log.i(TAG, "New data received ${event.eventName}: ${event.data} ")
            val value = parseResponse(event.data)
            // The event name decides the target flow, so one channel can feed both flows.
            when (event.eventName) {
                "delivery-order.deleted" -> _onOrderDeleted.value = value
                "delivery-order.updated" -> _onDataReceived.value = value
            }
        }

        override fun onSubscriptionSucceeded(channelName: String) {
            Log.i(TAG, "Subscribed on $channelName channel")
        }
    }

    private fun parseResponse(data: String): NewOrderResponse? =
        Gson().fromJson(data, NewOrderResponse::class.java)

    companion object {
        const val TAG = "PusherHelper"
    }
}
