/*
 * Client status values; UNDEFINED carries an empty value string.
 */
package com.bravenia.core.data.model

enum class ClientStatus(val value: String) {
    DRAFT("Draft"),
    ACTIVE("Active"),
    UNDEFINED("")
}
