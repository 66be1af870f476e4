/*
 * Holds one delivery's pricing and distance figures. Every field is nullable and defaults to zero,
 * with time at epoch zero.
 */
package com.bravenia.core.data.model.finances

import java.sql.Timestamp

data class Delivery(
    var id: Long? = 0,
    var time: Timestamp? = Timestamp(0),
    var basePrice: Double? = 0.0,
    var distancePrice: Double? = 0.0,
    var distance: Double? = 0.0,
    var bonusPrice: Double? = 0.0,
    var bonusDistance: Double? = 0.0
)
