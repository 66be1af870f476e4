/*
 * Pairs each transport mode with its text code and a display string resource.
 */
package com.bravenia.core.data.vehicle

import com.bravenia.core.R

enum class TransportMode(val code: String, val nameRes: Int) {
    WALK("Walk", R.string.walk),
    CYCLE("Cycle", R.string.bicycle),
    MOTO("Moto", R.string.motorbike),
    CAR("Car", R.string.car)
}
