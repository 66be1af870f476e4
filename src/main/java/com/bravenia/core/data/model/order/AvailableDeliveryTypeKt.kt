/*
 * Parses a Gson element into an AvailableDeliveryType, falling back to the all-default instance
 * for null or malformed input.
 */
@file:JvmName("AvailableDeliveryTypeKt")

package com.bravenia.core.data.model.order

import com.google.gson.JsonElement

val DEFAULT_DELIVERY_TYPE = AvailableDeliveryType()

fun JsonElement?.toDeliveryType(): AvailableDeliveryType {
    if (this == null) return DEFAULT_DELIVERY_TYPE
    // Exceptions from asJsonObject or asString, as on a JSON array or an object-valued field, are
    // caught and give the default.
    return try {
        val jsonObject = this.asJsonObject
        DEFAULT_DELIVERY_TYPE.copy(
            scheduledDelivery = if (jsonObject.has("ScheduledDelivery")) jsonObject["ScheduledDelivery"].asString else null,
            omnivaParcelTerminal = if (jsonObject.has("OmnivaParcelTerminal")) jsonObject["OmnivaParcelTerminal"].asString else null,
            expressDelivery = jsonObject.has("ExpressDelivery") // Любое значение объекта (включая пустой объект) означает true
        )
    } catch (e: Exception) {
        DEFAULT_DELIVERY_TYPE
    }
}
