/*
 * Formats numbers as euro amounts and kilometre distances, and draws random doubles from a range.
 * Money output always uses a comma as the decimal separator, whatever the default locale.
 * Cent-based helpers divide by 100 and round half-even to two places before formatting, then add a
 * euro sign in front or EUR behind.
 */
package com.bravenia.core.ext

import android.content.Context

import com.bravenia.core.R

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlin.random.Random
import kotlin.ranges.ClosedRange

fun Double.moneyFormat(): String {
    // The pattern keeps two to four decimals and has no grouping, e.g. 3.5 gives 3,50 and 1.23456
    // gives 1,2346.
    val decimalFormat = DecimalFormat(
        "#0.00##",
        DecimalFormatSymbols(Locale.getDefault()).apply {
            decimalSeparator = ','
            groupingSeparator = '.'
        }
    )
    return decimalFormat.format(this)
}

fun BigDecimal.moneyFormat(): String {
    val decimalFormat = DecimalFormat(
        "#0.00",
        DecimalFormatSymbols(Locale.getDefault()).apply {
            decimalSeparator = ','
            groupingSeparator = '.'
        }
    )
    return decimalFormat.format(this)
}

fun Double.centsToFormattedPrice(spaceBetween: Boolean = true): String {
    // e.g. 1999.0 cents becomes 19.99 and then € 19,99; division by 100 always terminates, so it
    // cannot throw.
    val price = BigDecimal(this).divide(BigDecimal(100))
        .setScale(2, RoundingMode.HALF_EVEN).moneyFormat()
    return (if (spaceBetween) "\u20AC " else "\u20AC") + price
}

fun Double.priceToFormattedPrice(spaceBetween: Boolean = true): String {
    val price = this.moneyFormat()
    return (if (spaceBetween) "\u20AC " else "\u20AC") + price
}

/**
 * Converts metres to kilometres with grouping and two decimals in the default locale, e.g. 1500.0
 * gives 1.50 in an English locale, followed by the km text.
 */
fun Double.toDistance(context: Context): String = String.format(
    Locale.getDefault(),
    "%1$,.2f " + context.getString(R.string.km),
    this / 1000
)

fun Double.centsToPriceEur(spaceBetween: Boolean = true): String {
    val price = BigDecimal(this).divide(BigDecimal(100))
        .setScale(2, RoundingMode.HALF_EVEN).moneyFormat()
    return price + if (spaceBetween) " EUR" else "EUR"
}

/**
 * Returns a random Double number within this range.
 */
fun ClosedRange<Double>.random(): Double {
    // nextDouble excludes endInclusive and throws IllegalArgumentException unless start is below
    // it.
    return Random.nextDouble(start, endInclusive)
}
