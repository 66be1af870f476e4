/*
 * Wraps one app-private SharedPreferences file with typed getters and setters keyed by the
 * constants below. A read of a key stored with another type returns null or the caller's default
 * instead of throwing, except for string sets. Writes use apply, so the new value is visible in
 * memory at once and reaches disk in the background.
 */
package com.bravenia.core.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Work with SharedPreferences
 */
class PrefsDataStore(
    val context: Context
) {
    companion object {
        /**
         * Upper bound on both recent-search lists kept by saveRecentSearch and
         * saveRecentAddressSearch.
         */
        const val MAX_RECENT_SEARCHES = 5

        const val PREF_LOCALIZATION = "localization"
        const val PREF_FCM_TOKEN = "PREF_FCM_TOKEN"
        const val PREF_DARK_MODE_ACTIVE = "PREF_DARK_MODE_ACTIVE"
        const val PREF_SELECTED_MERCHANT_ACCOUNT = "SELECTED_MERCHANT_ACCOUNT"
        const val PREF_SELECTED_NAVIGATION_APP = "SELECTED_NAVIGATION_APP"
        const val PREF_LAST_UPDATED_TIME = "LAST_UPDATED_TIME"
        const val PREF_LAST_UPDATED_LOCATION = "LAST_UPDATED_LOCATION"
        const val IS_TEST_PREF = "is_test_pref"
        const val USE_MODAL_FOR_ORDERS = "USE_MODAL_FOR_ORDERS"
        const val IS_LOCATION_TRACKING_PREF = "IS_LOCATION_TRACKING"
        const val PREF_RECENT_SEARCHES = "PREF_RECENT_SEARCHES"
        const val PREF_RECENT_ADDRESS_SEARCHES = "PREF_RECENT_ADDRESS_SEARCHES"
        const val PREF_LAST_DELIVERY_ADDRESS = "PREF_LAST_DELIVERY_ADDRESS"
        const val TOKEN = "token"

        private const val SHARED_PREFS_NAME = "bravenia_shared_prefs"
    }

    private val sharedPreferences =
        context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    fun getString(key: String): String? {
        return try {
            sharedPreferences.getString(key, null)
        } catch (e: ClassCastException) {
            null
        }
    }

    fun putString(key: String, string: String?) {
        val sp = sharedPreferences.edit()
        // A null value deletes the key, so hasKey then reports false and getString returns null.
        if (string == null) sp.remove(key) else sp.putString(key, string)
        sp.apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return try {
            sharedPreferences.getBoolean(key, defaultValue)
        } catch (e: ClassCastException) {
            defaultValue
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        val sp = sharedPreferences.edit()
        sp.putBoolean(key, value)
        sp.apply()
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return try {
            sharedPreferences.getLong(key, defaultValue)
        } catch (e: ClassCastException) {
            defaultValue
        }
    }

    fun putLong(key: String, value: Long) {
        val sp = sharedPreferences.edit()
        sp.putLong(key, value)
        sp.apply()
    }

    fun removePref(key: String) {
        val sp = sharedPreferences.edit()
        sp.remove(key)
        sp.apply()
    }

    /**
     * True for a value of any stored type, including one the typed getters cannot read.
     */
    fun hasKey(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    fun getStringSet(key: String): MutableSet<String>? {
        // Returns an empty set when the key is missing and has no ClassCastException guard;
        // Android forbids modifying the returned set, so callers copy it before changing it.
        return sharedPreferences.getStringSet(key, mutableSetOf())
    }

    fun putStringSet(key: String, recentSearches: MutableSet<String>) {
        val sp = sharedPreferences.edit()
        sp.putStringSet(key, recentSearches)
        sp.apply()
    }
}
