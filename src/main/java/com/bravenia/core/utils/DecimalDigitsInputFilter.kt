package com.bravenia.core.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Rejects an edit that would leave more than [maxDecimalDigits] digits after the last decimal
 * separator, "." or ",". Anything before the separator, such as a currency sign, is left alone.
 */
class DecimalDigitsInputFilter(private val maxDecimalDigits: Int) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = StringBuilder(dest)
            .replace(dstart, dend, source.subSequence(start, end).toString())
            .toString()
        val separator = result.lastIndexOfAny(charArrayOf('.', ','))
        if (separator < 0) return null
        // Returning an empty string drops the new input; null keeps it unchanged.
        return if (result.length - separator - 1 > maxDecimalDigits) "" else null
    }
}
