/*
 * Groups unpaid deliveries and annexes totals with a list of payouts.
 */
package com.bravenia.core.data.model.finances

data class Unpaid(
    var deliviries: Double? = 0.0,
    var annexes: Double? = 0.0,
    var dayInfo: ArrayList<Payout>? = arrayListOf<Payout>(),
)
