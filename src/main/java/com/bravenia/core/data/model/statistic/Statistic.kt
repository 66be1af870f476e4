/*
 * Delivery statistics Gson maps from snake_case keys; zero defaults apply, but an explicit JSON
 * null still leaves a field null.
 */
package com.bravenia.core.data.model.statistic

import com.google.gson.annotations.SerializedName

data class Statistic(
    @SerializedName("deliveries_count") val deliveriesCount: Int? = 0,
    @SerializedName("traveled_distance") val traveledDistance: Double? = 0.0,
    @SerializedName("traveled_direct_distance") val traveledDirectDistance: Double? = 0.0,

    @SerializedName("earned_money") val earnedMoney: Double? = 0.0
)
