/*
 * Holds one calendar day, with month filled from Calendar.MONTH.
 */
package com.bravenia.core.view.calendar

data class DateInfo(
    var day: Int = 0,
    var month: Int = 0,
    var year: Int = 0
)
