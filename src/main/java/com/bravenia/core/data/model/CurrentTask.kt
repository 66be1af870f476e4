/*
 * Current task parsed from snake_case keys; only order is nullable, while route and destination
 * default to freshly constructed instances.
 */
package com.bravenia.core.data.model

import com.google.gson.annotations.SerializedName

data class CurrentTask(
    @SerializedName("all_delivery_order_routes_count")
    val routeCount: Int = 0,
    @SerializedName("delivery_order")
    val order: Order? = null,
    @SerializedName("delivery_order_route")
    val route: Route = Route(),
    @SerializedName("destination")
    val destination: Destination = Destination()
)
