/*
 * Parses a nullable string into a NavigationApp by exact constant name, falling back to SELECTOR
 * for null or unmatched text.
 */
package com.bravenia.core.data.statuses

fun String?.toNavigationApp(): NavigationApp {
    return when (this) {
        NavigationApp.WAZE.name -> NavigationApp.WAZE
        NavigationApp.GMAPS.name -> NavigationApp.GMAPS
        NavigationApp.SELECTOR.name -> NavigationApp.SELECTOR
        else -> NavigationApp.SELECTOR
    }
}
