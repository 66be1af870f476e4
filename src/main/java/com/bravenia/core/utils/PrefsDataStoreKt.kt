/*
 * Adds named accessors for each preference key on PrefsDataStore, fixing the default each read
 * falls back to, and keeps two capped recent-search lists. JvmName fixes the class name Java
 * callers use as PrefsDataStoreKt.
 */
@file:JvmName("PrefsDataStoreKt")

package com.bravenia.core.utils

import com.bravenia.core.data.statuses.NavigationApp
import com.bravenia.core.data.statuses.toNavigationApp

import java.util.LinkedHashSet
import java.util.Locale

fun PrefsDataStore.localization(): Locale {
    // Falls back to the device language when nothing is stored; only a language is used, with no
    // country part, and NotificationsManager reads this once when it is built.
    val language = getString(PrefsDataStore.PREF_LOCALIZATION) ?: Locale.getDefault().language
    return Locale(language)
}

fun PrefsDataStore.isTestPref(): Boolean {
    return getBoolean(PrefsDataStore.IS_TEST_PREF, false)
}

fun PrefsDataStore.isLocationTrackEnabled(): Boolean {
    // Defaults to true, so tracking counts as enabled until the key is written.
    return getBoolean(PrefsDataStore.IS_LOCATION_TRACKING_PREF, true)
}

fun PrefsDataStore.isModalForOrdersUsed(): Boolean {
    return getBoolean(PrefsDataStore.USE_MODAL_FOR_ORDERS, false)
}

fun PrefsDataStore.getSelectedAccount(defaultValue: Long): Long {
    return getLong(PrefsDataStore.PREF_SELECTED_MERCHANT_ACCOUNT, defaultValue)
}

fun PrefsDataStore.getFirebaseToken() = getString(PrefsDataStore.PREF_FCM_TOKEN)
fun PrefsDataStore.saveFirebaseToken(token: String) =
    putString(PrefsDataStore.PREF_FCM_TOKEN, token)

fun PrefsDataStore.removeFirebaseToken() = removePref(PrefsDataStore.PREF_FCM_TOKEN)

fun PrefsDataStore.getSelectedNavigationApp(): NavigationApp {
    // The stored enum name, or null when unset, is handed to toNavigationApp.
    return getString(PrefsDataStore.PREF_SELECTED_NAVIGATION_APP).toNavigationApp()
}

fun PrefsDataStore.setSelectedNavigationApp(selectedApp: NavigationApp) {
    putString(PrefsDataStore.PREF_SELECTED_NAVIGATION_APP, selectedApp.name)
}

fun PrefsDataStore.getLastUploadedLocationTime(defaultValue: Long): Long {
    // The caller's default comes back until setLastUploadedLocationTime has run.
    return getLong(PrefsDataStore.PREF_LAST_UPDATED_TIME, defaultValue)
}

fun PrefsDataStore.setLastUploadedLocationTime(value: Long) {
    putLong(PrefsDataStore.PREF_LAST_UPDATED_TIME, value)
}

fun PrefsDataStore.getLastUploadedLocation(): String? {
    return getString(PrefsDataStore.PREF_LAST_UPDATED_LOCATION)
}

fun PrefsDataStore.setLastUploadedLocation(value: String) {
    putString(PrefsDataStore.PREF_LAST_UPDATED_LOCATION, value)
}

fun PrefsDataStore.saveRecentSearch(searchText: String) {
    // Copied into a LinkedHashSet because the set returned by SharedPreferences must not be
    // modified.
    val recentSearches =
        LinkedHashSet(getStringSet(PrefsDataStore.PREF_RECENT_SEARCHES) ?: setOf())
    // Removing before adding moves a repeated search to the end of the copy instead of leaving it
    // in place.
    recentSearches.remove(searchText)
    recentSearches.add(searchText)
    // Drops entries from the front of the set's iteration order until five remain; for example six
    // entries after the add lose the first one, while repeating an existing entry never grows the
    // size.
    if (recentSearches.size > PrefsDataStore.MAX_RECENT_SEARCHES) {
        val numElementsToRemove = recentSearches.size - PrefsDataStore.MAX_RECENT_SEARCHES
        val iterator = recentSearches.iterator()
        for (i in 0 until numElementsToRemove) {
            iterator.next()
            iterator.remove()
        }
    }
    putStringSet(PrefsDataStore.PREF_RECENT_SEARCHES, recentSearches)
}

fun PrefsDataStore.getRecentSearchItems(): List<String> {
    // Copies the set into a list in its iteration order; the result is never null.
    return getStringSet(PrefsDataStore.PREF_RECENT_SEARCHES)?.map { it } ?: emptyList()
}

fun PrefsDataStore.removeRecentSearches() {
    removePref(PrefsDataStore.PREF_RECENT_SEARCHES)
}

fun PrefsDataStore.saveAddressToCache(serializedAddress: String) {
    putString(PrefsDataStore.PREF_LAST_DELIVERY_ADDRESS, serializedAddress)
}

fun PrefsDataStore.loadLastKnowAddress(): String? {
    return getString(PrefsDataStore.PREF_LAST_DELIVERY_ADDRESS)
}

/**
 * Same dedupe-and-cap steps as saveRecentSearch, on a separate key.
 */
fun PrefsDataStore.saveRecentAddressSearch(serializedAddress: String) {
    val recentSearches =
        LinkedHashSet(getStringSet(PrefsDataStore.PREF_RECENT_ADDRESS_SEARCHES) ?: setOf())
    recentSearches.remove(serializedAddress)
    recentSearches.add(serializedAddress)
    if (recentSearches.size > PrefsDataStore.MAX_RECENT_SEARCHES) {
        val numElementsToRemove = recentSearches.size - PrefsDataStore.MAX_RECENT_SEARCHES
        val iterator = recentSearches.iterator()
        for (i in 0 until numElementsToRemove) {
            iterator.next()
            iterator.remove()
        }
    }
    putStringSet(PrefsDataStore.PREF_RECENT_ADDRESS_SEARCHES, recentSearches)

}

fun PrefsDataStore.getRecentSearchAddresses(): Set<String>? {
    // Returns the stored set itself, not a copy, so callers must not modify it.
    return getStringSet(PrefsDataStore.PREF_RECENT_ADDRESS_SEARCHES)
}

fun PrefsDataStore.saveIsDarkModeEnabled(enabled: Boolean) {
    putBoolean(PrefsDataStore.PREF_DARK_MODE_ACTIVE, enabled)
}

fun PrefsDataStore.isDarkModeEnabled(): Boolean {
    return getBoolean(PrefsDataStore.PREF_DARK_MODE_ACTIVE, false)
}
