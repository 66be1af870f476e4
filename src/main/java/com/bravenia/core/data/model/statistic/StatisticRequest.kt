/*
 * Date range whose fields Gson maps to date_from and date_till keys.
 */
package com.bravenia.core.data.model.statistic

import com.google.gson.annotations.SerializedName

data class StatisticRequest(
    @SerializedName("date_from") var dateFrom: String? = "",
    @SerializedName("date_till") var dateTill: String? = ""
)
