/*
 * Holds balance, estimated income and payouts, and adds a Timestamp helper that returns the
 * calendar year.
 */
package com.bravenia.core.data.model.finances

import java.sql.Timestamp
import java.util.Calendar

data class Finances(
    var currentBalance: Double? = 0.0,
    var estimatedIncome: Double? = 0.0,
    var payout: ArrayList<Payout>? = ArrayList()
)

/**
 * Reads the year in the device's default time zone, so Timestamp(0) gives 1970 under UTC but 1969
 * west of it.
 */
fun Timestamp.getYearAsInt(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar.get(Calendar.YEAR)
}
