/*
 * Enumerates three navigation app choices, which are parsed back from their constant names.
 */
package com.bravenia.core.data.statuses

enum class NavigationApp {

    WAZE,
    GMAPS,
    SELECTOR,
}
