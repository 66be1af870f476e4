/*
 * Links each delivery type's server code to a string resource used as its title.
 */
package com.bravenia.core.data.model

import com.bravenia.core.R

enum class DeliveryTypes(var title: Int, val code: String) {
    EXPRESS_DELIVERY(R.string.express_delivery_type, "ExpressDelivery"),
    SCHEDULED_DELIVERY(
        R.string.evening_delivery,
        "ScheduledDelivery"
    ),
    OMNIVA_TERMINAL_DELIVERY(R.string.parcel_locker, "OmnivaParcelTerminal");

    companion object {
        fun getDeliveryType(code: String?): DeliveryTypes? {
            // Builds the map on every call; a null or unknown code returns null.
            return values().associateBy { it.code }[code]
        }
    }
}
