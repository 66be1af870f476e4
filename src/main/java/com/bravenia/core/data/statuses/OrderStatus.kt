/*
 * Pairs each order status constant with its text; getOrderStatus maps text back to a constant, or
 * UNKNOWN.
 */
package com.bravenia.core.data.statuses

enum class OrderStatus(val status: String) {
    AWAITING("Awaiting"),
    NEW_PRODUCT("New"),
    NEW("Published"),
    DRAFT("Draft"),
    ACCEPT("Accepted"),
    ON_WAY("OnTheWayToSender"),
    ARRIVED_TO_SENDER("ArrivedToSender"),
    IN_PROGRESS("InProgress"),
    FINISHED("Finished"),
    UNKNOWN("Unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Published" gives NEW while "published" gives
         * UNKNOWN.
         */
        fun getOrderStatus(
            status: String
        ) = values().associateBy { it.status }[status] ?: UNKNOWN
    }
}
