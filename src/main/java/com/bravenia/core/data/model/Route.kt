/*
 * Holds a route parsed by Gson from snake_case JSON keys that can be parceled between Android
 * components; the defaults let Route() be built with no arguments.
 */
package com.bravenia.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.bravenia.core.data.statuses.RouteStatus
import kotlinx.parcelize.Parcelize

@Parcelize
data class Route(
    @SerializedName("id")
    val id: Long = 0L,

    @SerializedName("status")
    val status: String = "",

    @SerializedName("direct_distance")
    val directDistance: Double = 0.0,

    @SerializedName("origin")
    val origin: Destination = Destination(),

    @SerializedName("destination")
    val destination: Destination = Destination()
) : Parcelable {

    /**
     * Exact string match, so an empty or unknown status gives false.
     */
    fun routeFinished(): Boolean {
        return status == RouteStatus.FINISHED.status
    }

    /**
     * Only the NEW status counts as needing to go to the origin.
     */
    fun needGoToOrigin(): Boolean {
        return status == RouteStatus.NEW.status
    }
}
