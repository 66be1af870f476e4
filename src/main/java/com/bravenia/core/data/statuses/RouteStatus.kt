/*
 * Pairs each route status constant with a URL segment for changing status and a status text.
 */
package com.bravenia.core.data.statuses

enum class RouteStatus(
    val changeStatusUrl: String,
    val status: String,
) {

    NEW("","New"),
    PICKED_UP("picked-up", "PickedUp"),
    ON_WAY("on-the-way", "OnTheWay"),
    ARRIVED("arrived", "Arrived"),
    FINISHED("finished", "Finished"),
}
