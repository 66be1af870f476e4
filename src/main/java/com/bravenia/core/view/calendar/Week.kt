/*
 * Holds one grid row of days, Monday first.
 */
package com.bravenia.core.view.calendar

data class Week(
    var weekDays: ArrayList<DateInfo> = arrayListOf()
)
