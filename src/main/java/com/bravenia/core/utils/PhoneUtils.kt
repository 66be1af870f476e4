/*
 * Normalizes phone numbers with libphonenumber, creating a new PhoneNumberUtil on each call; parse
 * failures are logged and turned into a fallback value instead of being thrown.
 */
package com.bravenia.core.utils

import android.content.Context
import android.util.Log

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

object PhoneUtils {
    const val MAX_COUNTRY_CODE_LENGTH = 4

    /**
     * Numbers without an international prefix are read as Latvian; the result is "+", the country
     * code and the national number with no separators, and on a parse failure the input is
     * returned unchanged.
     */
    fun getParsedPhoneWithCode(context: Context, phone: String?): String? {
        val phoneNumberUtil = PhoneNumberUtil.createInstance(context)
        var parsedPhone = phone
        try {
            parsedPhone = phoneNumberUtil.parse(phone, "LV")
                .run {
                    "+${countryCode}${nationalNumber}"
                }
        } catch (e: NumberParseException) {
            Log.e("OrderDetails", e.message ?: e.toString())
        }

        return parsedPhone
    }

    fun parsePhone(
        context: Context,
        phone: String?,
        defaultRegion: String
    ): Phonenumber.PhoneNumber? {
        // Null and strings of at most four characters, such as "+123", return null without
        // parsing.
        return if ((phone?.length ?: 0) > MAX_COUNTRY_CODE_LENGTH) {
            val phoneNumberUtil = PhoneNumberUtil.createInstance(context)
            try {
                phoneNumberUtil.parse(phone, defaultRegion)
            } catch (e: NumberParseException) {
                Log.e("OrderDetails", e.message ?: e.toString())
                null
            }
        } else {
            null
        }
    }
}
