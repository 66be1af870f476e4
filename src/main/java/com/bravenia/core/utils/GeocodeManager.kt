/*
 * Turns coordinates into address text through the platform Geocoder, asking for at most one result
 * per lookup and reading fields of the first Address. A lookup with no result, or one that throws
 * IOException, returns an empty string after printing the stack trace. Only getLocationAddress
 * calls onError. That callback does nothing by default, and the owner can replace it before making
 * lookups.
 */
package com.bravenia.core.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import java.io.IOException

class GeocodeManager(
    val context: Context
) {

    var onError: () -> Unit = {}

    private val geocoder = Geocoder(context)

    fun getLocationAddress(latLng: LatLng, addPostalCode: Boolean = false): String {
        return try {
            val list = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (!list.isNullOrEmpty()) parseAddress(list[0], addPostalCode) else ""
        } catch (e: IOException) {
            e.printStackTrace()
            onError()
            ""
        }
    }

    fun getCity(latLng: LatLng): String {
        return try {
            val list = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            // A null or empty locality becomes an empty string.
            if (!list.isNullOrEmpty()) list[0].locality.takeIf { !it.isNullOrEmpty() } ?: "" else ""
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
    }

    fun getCountryCode(latLng: LatLng): String {
        return try {
            val list = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (!list.isNullOrEmpty()) list[0].countryCode.takeIf { !it.isNullOrEmpty() } ?: "" else ""
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
    }

    fun getAddress(location: LatLng): String {
        return try {
            val list = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            // Returns the geocoder's first formatted address line unchanged.
            if (!list.isNullOrEmpty()) list[0].getAddressLine(0) else ""
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Builds street and house number, then city and an optional country-prefixed postal code: Main
     * St, 5, Town, DE and 10115 give "Main St 5, Town, DE-10115".
     */
    private fun parseAddress(address: Address, addPostalCode: Boolean = false): String {
        val prepareAddress = StringBuilder()
        val fullAddressFromDefault = address.getAddressLine(0)
        val city = address.locality ?: ""
        val postalCode = if (!address.countryCode.isNullOrEmpty() && !address.postalCode.isNullOrEmpty()) {
            address.countryCode + "-" + address.postalCode
        } else {
            ""
        }

        // A street without a house number counts as missing, so the method falls back to the
        // geocoder's full address line.
        val fullAddress = if (!address.thoroughfare.isNullOrEmpty()) {
            if (!address.subThoroughfare.isNullOrEmpty()) {
                "${address.thoroughfare} ${address.subThoroughfare}"
            } else {
                ""
            }
        } else {
            ""
        }

        if (fullAddress.isNotEmpty()) {
            prepareAddress.append(fullAddress)
            if (city.isNotEmpty()) prepareAddress.append(", $city")
            // The code is added only when the caller asked for it and it is longer than three
            // characters, which rules out the empty value.
            if (postalCode.length > 3 && addPostalCode) {
                prepareAddress.append(", $postalCode")
            }
        } else {
            if (!fullAddressFromDefault.isNullOrEmpty()) prepareAddress.append(fullAddressFromDefault)
        }
        return prepareAddress.toString()
    }
}
