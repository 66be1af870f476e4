/*
 * Converts a nullable code string to a TransportMode by exact, case-sensitive code match,
 * returning null for anything else.
 */
package com.bravenia.core.data.vehicle

fun String?.toTransportMode(): TransportMode? {
    return when (this) {
        TransportMode.CAR.code -> TransportMode.CAR
        TransportMode.MOTO.code -> TransportMode.MOTO
        TransportMode.CYCLE.code -> TransportMode.CYCLE
        TransportMode.WALK.code -> TransportMode.WALK
        else -> null
    }
}
