/*
 * Lists the twelve months with zero-based numbers, the same values as java.util.Calendar.MONTH,
 * and string resource ids for their short and full names.
 */
package com.bravenia.core.view.month

import com.bravenia.core.R

enum class Month(
    val number: Int,
    val shortName: Int,
    val fullName: Int
) {
    JANUARY(0, R.string.jan, R.string.january),
    FEBRUARY(1, R.string.feb, R.string.february),
    MARCH(2, R.string.mar, R.string.march),
    APRIL(3, R.string.apr, R.string.april),
    MAY(4, R.string.may, R.string.may),
    JUNE(5, R.string.jun, R.string.june),
    JULY(6, R.string.jul, R.string.july),
    AUGUST(7, R.string.aug, R.string.august),
    SEPTEMBER(8, R.string.sep, R.string.september),
    OCTOBER(9, R.string.oct, R.string.october),
    NOVEMBER(10, R.string.nov, R.string.november),
    DECEMBER(11, R.string.dec, R.string.december),
    ;

    companion object {
        /**
         * Any number outside 0 to 11 falls back to JANUARY rather than failing, so 12 gives
         * JANUARY.
         */
        fun getMonthByNumber(monthNumber: Int): Month {
            return values().firstOrNull { it.number == monthNumber } ?: JANUARY
        }
    }
}
