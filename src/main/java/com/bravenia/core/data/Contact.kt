/*
 * Mutable name and phone pair, both defaulting to empty strings.
 */
package com.bravenia.core.data

data class Contact(
    var name: String = "",
    var phone: String = ""
)
