/*
 * Builds Settings from an optional Gson tree, reading the delivery-order warning flag and falling
 * back to DEFAULT_APP_SETTINGS on null input or any parsing exception.
 */
@file:JvmName("SettingsKt")

package com.bravenia.core.data.model.settings

import com.google.gson.JsonElement

fun JsonElement?.toSettings(): Settings {
    if (this == null) return DEFAULT_APP_SETTINGS
    return try {
        // A missing key or a non-object value throws here, and the catch turns that into defaults.
        val deliveryObject = this.asJsonObject.get("delivery-order").asJsonObject
        val showToManyOrdersWarning =
            deliveryObject.get("warning_a_lot_of_orders").asBoolean
        DEFAULT_APP_SETTINGS.copy(
            showToManyOrdersWarning = showToManyOrdersWarning
        )
    } catch (e: Exception) {
        DEFAULT_APP_SETTINGS
    }
}

val DEFAULT_APP_SETTINGS: Settings = Settings()
