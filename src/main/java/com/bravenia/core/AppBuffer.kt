/*
 * Keeps shared app state in one object: each value is a MutableStateFlow that starts at null,
 * except settings, which start at the defaults, so collectors always get a current value.
 */
package com.bravenia.core

import com.google.android.gms.maps.model.LatLng
import com.bravenia.core.cache.SignatureCache
import com.bravenia.core.data.model.Customer
import com.bravenia.core.data.model.TradingPoint
import com.bravenia.core.data.model.product.ShoppingCartResponse
import com.bravenia.core.data.model.settings.DEFAULT_APP_SETTINGS
import com.bravenia.core.data.model.settings.Settings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

class AppBuffer {
    var signatureCache: SignatureCache = SignatureCache()
    var customer: MutableStateFlow<Customer?> = MutableStateFlow(null)
    var settings: MutableStateFlow<Settings> = MutableStateFlow(DEFAULT_APP_SETTINGS)
    var currentLocation: MutableStateFlow<LatLng?> = MutableStateFlow(null)
    var customerShoppingCart: MutableStateFlow<ShoppingCartResponse?> = MutableStateFlow(null)

    /**
     * Rendezvous channel: a send suspends until a receiver takes the string, and each string
     * reaches one receiver only, unlike the state flows.
     */
    var clientOrderUpdated = Channel<String>()

    var merchantNewOrder: MutableStateFlow<String?> = MutableStateFlow(null)
    var selectedTradingPoint: MutableStateFlow<TradingPoint?> = MutableStateFlow(null)

    var activeOrderCount: MutableStateFlow<Int?> = MutableStateFlow(null)
}
