/*
 * Small string helpers for first-letter capitalization and for splitting comma-separated address
 * text into parts.
 */
package com.bravenia.core.ext

import com.bravenia.core.data.map.AddressPrediction
import java.util.Locale

fun String.capitalized(): String {
    return if (isNotEmpty()) {
        val firstChar = get(0)
        val range = if (Character.isLowerCase(firstChar)) {
            firstChar.titlecase(Locale.getDefault())
        } else
            firstChar.toString()
        range + substring(1)
    } else
        this
}

fun String?.toAddressPrediction(): AddressPrediction {
    // Splits at the first comma only: "A, B, C" gives address "A" and extra info "B, C". No comma
    // leaves the extra info empty, and null input gives a null name and full info.
    val words: List<String>? = this?.split(",", limit = 2)

    val name = if (words.isNullOrEmpty()) this else words[0]
    val address = if ((words?.size ?: 0) > 1) words?.get(1)?.trim() else ""

    return AddressPrediction(
        address = name,
        additionAddressInfo = address,
        fullInfo = this
    )
}

fun String?.getStreetFromAddress(): String? {
    val words: List<String>? = this?.split(",")

    return if (words.isNullOrEmpty()) this else words[0]
}

fun String?.getAddressWithoutName(): String? {
    val words: List<String>? = this?.split(",")

    // Returns only the second segment, untrimmed: "A, B, C" gives " B".
    return if (words.isNullOrEmpty() || words.size < 2) this else words[1]
}
