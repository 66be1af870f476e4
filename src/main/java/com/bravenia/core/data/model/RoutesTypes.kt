/*
 * Pairs each route type with its spinner label resource and its text code.
 */
package com.bravenia.core.data.model

import com.bravenia.core.R

enum class RoutesTypes(val spinnerItemName: Int, val code: String) {

    TYPICAL(R.string.typical_order, "Regular"),
    MULTIPLE_STOPS(R.string.multiple_stops_order, "MultiStops"),
    MULTIPLE_DESTINATIONS(R.string.multiple_destinations_order, "MultiDestinations");

    companion object {
        fun getRouteType(status: String): RoutesTypes {
            // Unknown or differently cased codes, such as "regular", fall back to TYPICAL.
            return values().associateBy(RoutesTypes::code)[status] ?: TYPICAL
        }
    }

}
