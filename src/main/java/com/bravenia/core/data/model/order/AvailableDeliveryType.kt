/*
 * Lists offered delivery options; the parcel terminal field does not count toward
 * hasDeliveryTypes.
 */
package com.bravenia.core.data.model.order

data class AvailableDeliveryType(
    val scheduledDelivery: String? = null,
    val omnivaParcelTerminal: String? = null,
    val expressDelivery: Boolean = false
) {
    fun hasDeliveryTypes(): Boolean = !scheduledDelivery.isNullOrEmpty() || expressDelivery
}
