/*
 * Mutable holder for three nullable address strings, each defaulting to empty.
 */
package com.bravenia.core.data.map

data class AddressPrediction(
    var address: String? = "",
    var additionAddressInfo: String? = "",
    var fullInfo: String? = ""
)
