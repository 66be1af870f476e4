/*
 * Turns a size code into a ParcelSize.
 */
package com.bravenia.core.data.model

fun String?.toParcelSize(): ParcelSize? {
    // Matching is exact, so "l" or "XL" yields null.
    return when(this) {
        "L" -> ParcelSize.L
        "M" -> ParcelSize.M
        "S" -> ParcelSize.S
        "XS" -> ParcelSize.XS
        else -> null
    }
}
