/*
 * Formats epoch milliseconds into display strings, parses order and clock times, and finds month
 * and week boundaries with java.util.Calendar. Each call builds its own SimpleDateFormat, so calls
 * share no formatter state. Times of day are passed as milliseconds from the epoch day. UTC
 * "HH:mm" strings are parsed in UTC, moved onto today's UTC date and formatted in the device zone.
 * getMerchantScheduledTime chains these private helpers with a reaction window to decide whether a
 * pickup time still fits today or needs a later day shown.
 */
package com.bravenia.core.utils

import com.bravenia.core.ext.capitalized
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {

    object DateFormat {
        const val HHmm = "HH:mm"
        const val yyDDMM = "dd MMM, HH:mm"
        const val yyyyDDMM = "dd MMM yyyy, HH:mm"
        const val EYYDDMM = "EEE. dd.MM.y"
        const val ORDER = "y-MM-dd HH:mm"
    }

    /**
     * Lead time in minutes that must remain before a pickup for it to count as still reachable
     * today.
     */
    private const val REACTION_TIME_MINUTES = 1 * 15
    private const val ONE_DAY = 1
    private const val TWO_DAYS = 2

    fun getTimeShort(time: Long): String {
        val format = SimpleDateFormat(DateFormat.HHmm, Locale.getDefault())
        return format.format(time)
    }

    fun getTimeLong(time: Long?): String {
        val format = SimpleDateFormat(DateFormat.yyDDMM, Locale.getDefault())
        return time?.let { format.format(it) } ?: ""
    }

    fun getTimeLongWithYear(time: Long?): String {
        val format = SimpleDateFormat(DateFormat.yyyyDDMM, Locale.getDefault())
        return time?.let { format.format(it) } ?: ""
    }

    /**
     * Formats in UTC with the ORDER pattern, and getOrderPickupTimeInMillis parses that same
     * pattern in UTC, so the two round-trip to the minute.
     */
    fun getCreateOrderPickupTime(time: Long?): String {
        val format = SimpleDateFormat(DateFormat.ORDER, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return time?.let { format.format(it) } ?: ""
    }

    /**
     * A string that does not match the ORDER pattern makes parse throw ParseException.
     */
    fun getOrderPickupTimeInMillis(time: String): Long? {
        return SimpleDateFormat(DateFormat.ORDER, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.parse(time)?.time
    }

    fun getDateWithWeekDay(time: Long?): String {
        val format = SimpleDateFormat(DateFormat.EYYDDMM, Locale.getDefault())
        return time?.let { format.format(it) } ?: ""

    }

    fun getDayAndMonth(time: Long?): String {
        val format = SimpleDateFormat("dd MMM", Locale.getDefault())
        return time?.let { format.format(it) } ?: ""
    }

    fun getMonth(time: Long?): String {
        val format = SimpleDateFormat("LLLL", Locale.getDefault())
        return time?.let { format.format(it).capitalized() } ?: ""
    }

    fun getMonthAndYear(time: Long?): String {
        val format = SimpleDateFormat("LLLL y", Locale.getDefault())
        return time?.let { format.format(it).capitalized() } ?: ""
    }

    /**
     * sameYear only removes the year from the pattern; the caller decides whether the year
     * matches.
     */
    fun getMonthAndDay(time: Long?, sameYear: Boolean = true): String {
        val pattern = if (sameYear) {
            "LLL dd"
        } else {
            "LLL dd y"
        }
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        return time?.let { format.format(it).capitalized() } ?: ""
    }

    /**
     * Moves to day one of the month of the given time, or of now when null, keeping the time of
     * day: the 15th at 14:30 gives the 1st at 14:30.
     */
    fun getMonthFirstDay(time: Long? = null): Long {
        val cal = Calendar.getInstance()
        time?.let { cal.time = Date(it) }
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH))
        return cal.time.time
    }

    /**
     * Moves to the month's last day, 28 or 29 in February, keeping the time of day.
     */
    fun getMontLastDay(time: Long? = null): Long {
        val cal = Calendar.getInstance()
        time?.let { cal.time = Date(it) }
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
        return cal.time.time
    }

    fun getWeekWithFirstDay(time: Long? = null): Long {
        val cal = Calendar.getInstance()
        time?.let { cal.time = Date(it) }
        // Set before DAY_OF_WEEK so the week runs Monday to Sunday whatever the locale; a
        // Wednesday gives the Monday two days earlier.
        cal.firstDayOfWeek = Calendar.MONDAY
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        return cal.time.time

    }

    fun getWeekWithLastDay(time: Long? = null): Long {
        val cal = Calendar.getInstance()
        time?.let { cal.time = Date(it) }
        cal.firstDayOfWeek = Calendar.MONDAY
        // In a Monday-first week Sunday is the last day, so a Wednesday gives the Sunday four days
        // later.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        return cal.time.time
    }

    /**
     * Formatting now as a date and parsing it back drops the time, giving local midnight today.
     */
    fun getCurrentDate(): Date? {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return format.parse(format.format(System.currentTimeMillis()))
    }

    /**
     * Midnight at the start of the current UTC date, which near midnight can differ from the local
     * date.
     */
    fun getCurrentDateInUtc(): Date? {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return format.parse(format.format(System.currentTimeMillis()))
    }

    /**
     * The round-trip through HH:mm in UTC drops date and seconds, leaving the UTC minute of day in
     * milliseconds: 14:37 UTC gives 52,620,000.
     */
    fun getCurrentTimeInUtc(): Long? {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return format.parse(format.format(System.currentTimeMillis()))?.time
    }

    /**
     * Parsed in the device zone, the clock time lands on the epoch day, so the value is shifted by
     * that zone's offset rather than being a plain minute of day.
     */
    fun getCurrentTime(): Long? {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        return format.parse(format.format(System.currentTimeMillis()))?.time
    }

    fun msToStringDate(time: Long?): String {
        return time?.let { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(it) } ?: ""
    }

    fun getDateWithDots(time: Long?): String {
        val format = SimpleDateFormat("dd.MM.y", Locale.getDefault())
        return time?.let { format.format(it) } ?: ""
    }

    /**
     * Formats UTC time given as HH:mm and converts it to its local display representation
     * (see [getMerchantScheduledTime]).*/
    fun getLocalStringTimeFromStringUtc(time: String): String {
        // Appends seconds so HH:mm input fits the HH:mm:ss pattern parsed below.
        return getMerchantScheduledTime("$time:00")
    }

    /**
     * Converts UTC time given as HH:mm:ss to local time in HH:mm format.
     * If the pickup can no longer happen today (considering the reaction time),
     * the pickup day is prepended as "dd MMM, ".
     * */
    fun getMerchantScheduledTime(time: String): String {
        val targetDateFormat = "HH:mm:ss"
        val dateFormat = SimpleDateFormat(targetDateFormat, Locale.getDefault())
        // Parsing in UTC gives milliseconds of the UTC day: 02:30:00 gives 9,000,000.
        val utcDate = dateFormat.apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(time)
        val utcMs = utcDate?.time ?: 0L

        // If the pickup is still reachable today, only the local HH:mm is returned; otherwise a dd
        // MMM day is prepended.
        return if (isAvailableToPickupToday(utcMs)) {
            convertUtcHoursToLocalString(utcMs)
        } else {
            val pickPointCalendar = getMerchantCalendar(utcMs)
            val currentCalendar = Calendar.getInstance()
            val currentDayOfWeek = currentCalendar.get(Calendar.DAY_OF_MONTH)

            currentCalendar.add(Calendar.MINUTE, REACTION_TIME_MINUTES)
            val pickPointMinute = pickPointCalendar.get(Calendar.MINUTE)
            val reactionTimeMinute = currentCalendar.get(Calendar.MINUTE)
            val reactionCrossesDay =
                reactionTimeMinute >= pickPointMinute && currentDayOfWeek != currentCalendar.get(
                    Calendar.DAY_OF_MONTH
                )

            // Only a pickup in the first fifteen local minutes can skip a day. At 23:58 with
            // pickup 00:10, the window ends at 00:13 the next day, past minute 10, so TWO_DAYS. At
            // 23:50 it ends at 00:05, so tomorrow still works and ONE_DAY applies.
            val days = if (isPickupOnStartOfTheDay(utcMs) && reactionCrossesDay) {
                TWO_DAYS
            } else {
                ONE_DAY
            }
            "${getDayAndMonth(getDateWithOffset(days))}, ${convertUtcHoursToLocalString(utcMs)}"
        }
    }

    /**
     * ##HH:mm## is expected
     * */
    fun parseStringUtcTimeToMs(time: String?): Long {
        // Gives milliseconds of the UTC day, e.g. 02:30 gives 9,000,000. Null gives 0, and a
        // malformed string throws ParseException.
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        format.apply { timeZone = TimeZone.getTimeZone("UTC") }
        return time?.let { format.parse(it)?.time } ?: 0L
    }

    /**
     * ##HH:mm## is expected
     * */
    fun parseStringTimeToMs(time: String?): Long {
        // Unlike parseStringUtcTimeToMs this parses in the device zone, so the result is offset by
        // that zone's difference from UTC.
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        return time?.let { format.parse(it)?.time } ?: 0L
    }

    fun getLocalHoursFromUtc(time: String?): String {
        // Null or empty input returns an empty string. No reaction window or day prefix is applied
        // here.
        return if (!time.isNullOrEmpty()) {
            convertUtcHoursToLocalString(parseStringUtcTimeToMs(time))
        } else {
            ""
        }
    }

    /**
     * Compares one android.icu Calendar field of the given time and of now, so comparing MONTH is
     * true for the same month of another year.
     */
    fun calendarFieldIsSameAsCurrent(time: Long, field: Int): Boolean {
        val currentCalendar = android.icu.util.Calendar.getInstance()
        val pastCalendar = android.icu.util.Calendar.getInstance()

        currentCalendar.time = Date(System.currentTimeMillis())
        pastCalendar.time = Date(time)
        return currentCalendar.get(field) == pastCalendar.get(field)

    }

    fun workingHoursFormat(ms: Long): String {
        // H is not padded, so this shows 9:05 rather than 09:05, in the device zone.
        val format = SimpleDateFormat(
            "H:mm",
            Locale.getDefault()
        )
        return format.format(ms)
    }

    fun getDeliveredTimeProduct(time: Long?): String {
        val format = SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.getDefault())
        return time?.let { format.format(it) } ?: ""
    }

    private fun convertUtcHoursToLocalString(
        utcTime: Long
    ): String {
        // Adding the UTC milliseconds of day to today's UTC midnight lets the device zone apply
        // today's offset: 02:30 UTC in a UTC+2 zone gives 04:30.
        val currentDayMs = getCurrentDateInUtc()?.time ?: 0L
        return SimpleDateFormat(DateFormat.HHmm, Locale.getDefault()).format(currentDayMs + utcTime)
    }

    private fun convertUtcHoursToLocalMs(utcTime: Long): Long {
        // Reads the local clock string back in UTC to get local milliseconds of day: 04:30 gives
        // 16,200,000.
        val localTime = convertUtcHoursToLocalString(utcTime)
        return SimpleDateFormat(DateFormat.HHmm, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.parse(localTime)?.time ?: 0L
    }

    /**
     * Adds whole days to local midnight today, and Calendar rolls over month and year ends.
     */
    private fun getDateWithOffset(day: Int): Long {
        return getCurrentDate()?.let {
            val calendar = Calendar.getInstance()
            calendar.time = it
            calendar.add(Calendar.DAY_OF_MONTH, day)
            calendar.time.time
        } ?: 0L
    }

    /**
     * Local midnight today plus the local milliseconds of day gives today's date at the pickup's
     * local clock time.
     */
    private fun getMerchantCalendar(utcTime: Long): Calendar {
        val currentMs = getCurrentDate()?.time ?: 0L
        val itemMs = currentMs + convertUtcHoursToLocalMs(utcTime)
        val pickPointCalendar = Calendar.getInstance()
        pickPointCalendar.time = Date(itemMs)
        return pickPointCalendar
    }

    /**
     * True only when now plus the reaction window is strictly earlier than today's pickup: for a
     * 04:30 pickup, 04:10 passes and 04:20 does not.
     */
    private fun isAvailableToPickupToday(utcTime: Long): Boolean {
        val pickPointCalendar = getMerchantCalendar(utcTime)
        val currentCalendar = Calendar.getInstance()
        currentCalendar.add(Calendar.MINUTE, REACTION_TIME_MINUTES)
        return currentCalendar.time.time < pickPointCalendar.time.time
    }

    private fun isPickupOnStartOfTheDay(utcTime: Long): Boolean {
        val pickPointCalendar = getMerchantCalendar(utcTime)

        val pickPointHour = pickPointCalendar.get(Calendar.HOUR_OF_DAY)
        val pickPointMinute = pickPointCalendar.get(Calendar.MINUTE)

        // Matches local pickup times from 00:00 through 00:15 inclusive.
        return pickPointHour == 0 && pickPointMinute <= REACTION_TIME_MINUTES
    }
}
