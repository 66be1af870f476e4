/*
 * Builds delivery-time choices inside daily opening hours, using java.util.Calendar throughout.
 * The earliest time is now plus a reaction margin, rounded up to a step boundary by getAsapTime
 * and pushed into opening hours by validateWorkingHours and setNearestPossibleTime. On today's
 * date, both list builders put that time first as an "ASAP" entry. They then list hourly or
 * 10/15-minute TimeInterval slots from a start hour up to closing, each with a millis range and an
 * "HH:mm - HH:mm" label. Several methods change the Calendar they are given instead of copying it.
 */
package com.bravenia.core.utils

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

object BraveniaTime {
    /**
     * The millisecond values match the minute ones (3600000 is 60 minutes, 900000 is 15, 600000 is
     * 10) and set how long each slot lasts.
     */
    const val REGULAR_ORDER_INTERVAL_MILIS = 3600000L
    const val REGULAR_ORDER_SMALL_INTERVAL_MILIS = 900000L
    const val REGULAR_ORDER_SMALL_INTERVAL_MINUTES = 15
    const val FAST_ORDER_INTERVAL_MILIS = 600000L
    const val FAST_DELIVERY_MINUTES = 10
    const val REACTION_TIME_MINUTES = 15

    /**
     * Opening and closing of one day as 24-hour clock fields; closing may fall mid-hour, e.g.
     * 22:15.
     */
    data class WorkingHours(
        val startHours: Int,
        val startMinutes: Int,
        val finishHours: Int,
        val finishMinutes: Int,
    )

    /**
     * from and to are epoch millis; text is the label shown for the slot.
     */
    data class TimeInterval(
        val from: Long,
        val to: Long,
        val text: CharSequence,
    )


    /**
     * If the time 15 minutes from now falls outside working hours, it moves to the next opening
     * and ignores offset and the fast step. Otherwise it is rounded up to the next step boundary,
     * e.g. 10:07 gives 10:22, then 10:30; a rounded time past closing moves to the next opening.
     */
    fun asSoonAsPossibleTime(fastDeliveryRequired: Boolean = false, offset: Int = 0): Long {
        /**
         * Seconds and milliseconds of the current time stay in the result; only hour, minute and
         * possibly day are changed.
         */
        val time = Calendar.getInstance()
        time.add(Calendar.MINUTE, REACTION_TIME_MINUTES)
        if (validateWorkingHours(time)) getAsapTime(
            time,
            offset,
            if (fastDeliveryRequired) FAST_DELIVERY_MINUTES else REACTION_TIME_MINUTES
        )
        /**
         * Checked again because rounding can pass closing; e.g. 7:45 plus 15 is 8:00, which
         * validateWorkingHours rejects, so rounding is skipped and setNearestPossibleTime keeps
         * 8:00.
         */
        if (!validateWorkingHours(time)) setNearestPossibleTime(time, 0)
        return time.timeInMillis
    }

    fun generateRegularOrderTimes(
        todayStartHours: Int,
        selectedDay: Calendar,
    ): List<TimeInterval> {
        val workingHours = workingHorus(selectedDay)
        val list = ArrayList<TimeInterval>()
        if (isToday(selectedDay)) {
            val asap = asSoonAsPossibleTime()
            // The ASAP entry spans one hour from the earliest time.
            list.add(TimeInterval(asap, asap + REGULAR_ORDER_INTERVAL_MILIS, "ASAP"))
        }
        val startPoint = if (isToday(selectedDay)) todayStartHours else workingHours.startHours
        // finishHours is included, so with 8 to 22 a later day gets 15 slots, the last labeled
        // 22:00 - 23:00; a todayStartHours above finishHours gives no hourly slots.
        for (hours in startPoint..workingHours.finishHours) {
            val minutes = 0
            val time =
                "%02d".format(
                    Locale.getDefault(),
                    hours
                ) + ":" + "%02d".format(Locale.getDefault(), minutes) + " - " +
                        "%02d".format(
                            Locale.getDefault(),
                            hours + 1
                        ) + ":" + "%02d".format(Locale.getDefault(), minutes)
            // getMillis writes into selectedDay, so the caller's Calendar ends holding the last
            // slot's hour.
            val timeMillis = getMillis(selectedDay, hours, minutes)
            list.add(TimeInterval(timeMillis, timeMillis + REGULAR_ORDER_INTERVAL_MILIS, time))
        }
        return list
    }

    /**
     * Sets hour and minute on the passed Calendar itself and reads its millis; seconds and
     * milliseconds are left as they were.
     */
    private fun getMillis(selectedDay: Calendar, hours: Int, minutes: Int): Long {
        with(selectedDay) {
            set(Calendar.HOUR_OF_DAY, hours)
            set(Calendar.MINUTE, minutes)
        }
        return selectedDay.timeInMillis
    }

    fun generateSmallInterval(
        todayStartHours: Int,
        startMinutes: Int,
        selectedDay: Calendar,
        fastDeliveryRequired: Boolean
    ): List<TimeInterval> {
        val workingHours = workingHorus(selectedDay)
        val interval =
            if (fastDeliveryRequired) FAST_DELIVERY_MINUTES else REGULAR_ORDER_SMALL_INTERVAL_MINUTES
        // The first hour starts at the next step boundary after startMinutes, later hours at 0
        var firstMinutes =
            if (startMinutes != 0) startMinutes + interval - startMinutes % interval else 0
        // Start of the last slot in a full hour: 45 for 15-minute steps, 50 for 10-minute ones;
        // that slot's label ends at the next hour's :00.
        val lastMinutes = 60 - interval
        val list = ArrayList<TimeInterval>()
        if (isToday(selectedDay)) {
            val asap =
                asSoonAsPossibleTime(
                    fastDeliveryRequired,
                    0/*offset*/
                )
            // The ASAP entry is one step long: 10 minutes with fast delivery, 15 otherwise.
            val offset =
                (if (fastDeliveryRequired) FAST_ORDER_INTERVAL_MILIS else REGULAR_ORDER_SMALL_INTERVAL_MILIS)
            list.add(TimeInterval(asap, asap + offset, "ASAP"))
        } else {
            // On other days startMinutes is ignored and the first hour starts at :00.
            firstMinutes = 0
        }
        val startPoint = if (isToday(selectedDay)) todayStartHours else workingHours.startHours
        for (hours in startPoint..workingHours.finishHours) {
            // The closing hour is left to the loop below because it may end mid-hour.
            if (hours == workingHours.finishHours) break
            for (minutes in firstMinutes..lastMinutes step interval) {
                val time =
                    "%02d".format(
                        Locale.getDefault(),
                        hours
                    ) + ":" + "%02d".format(Locale.getDefault(), minutes) + " - " +
                            "%02d".format(
                                Locale.getDefault(),
                                if (minutes == lastMinutes) (hours + 1) else hours
                            ) + ":" + "%02d".format(
                        Locale.getDefault(),
                        if (minutes == lastMinutes) 0 else minutes + interval
                    )
                val timeMillis = getMillis(selectedDay, hours, minutes)
                list.add(
                    TimeInterval(
                        timeMillis,
                        timeMillis + (if (fastDeliveryRequired) FAST_ORDER_INTERVAL_MILIS else REGULAR_ORDER_SMALL_INTERVAL_MILIS),
                        time
                    )
                )
            }
            firstMinutes = 0
        }
        // firstMinutes is reset only after the hour loop ran once; if startPoint equals
        // finishHours the rounded value still applies, e.g. today from 22 with startMinutes 7 and
        // step 10 gives only 22:10 - 22:20.
        if (startPoint > workingHours.finishHours) return list
        // Start of the last slot before closing: with closing 22:15, step 15 gives floorDiv(14,
        // 15) * 15 = 0 and step 10 gives 10; closing at :00 gives floorDiv(-1, 15) = -1, so -15
        // and an empty loop.
        val finishInterval =
            Math.floorDiv(workingHours.finishMinutes - 1, interval) * interval/*Interval for the last hour!*/
        for (minutes in firstMinutes..finishInterval step interval) {
            val time =
                "%02d".format(
                    Locale.getDefault(),
                    workingHours.finishHours
                ) + ":" + "%02d".format(Locale.getDefault(), minutes) + " - " +
                        "%02d".format(
                            Locale.getDefault(),
                            workingHours.finishHours
                        ) + ":" + "%02d".format(Locale.getDefault(), minutes + interval)
            val timeMillis = getMillis(selectedDay, workingHours.finishHours, minutes)
            list.add(
                TimeInterval(
                    timeMillis,
                    timeMillis + (if (fastDeliveryRequired) FAST_ORDER_INTERVAL_MILIS else REGULAR_ORDER_SMALL_INTERVAL_MILIS),
                    time
                )
            )
        }
        return list
    }

    /**
     * Labels in list order, so an index into the result matches the same index in the list.
     */
    fun List<TimeInterval>.toCharSequences(): Array<CharSequence> {
        return this.map { it.text }.toTypedArray()
    }

    /**
     * Changes day in place and returns that same instance.
     */
    fun validateWorkingHoursAndSetNearest(
        day: Calendar,
        minTimeOffset: Int = 0
    ): Calendar {
        if (!validateWorkingHours(day)) setNearestPossibleTime(day, minTimeOffset)
        return day
    }

    /**
     * Both ends are exclusive to the minute: with 8:00 to 22:15, 8:00 and 22:15 are outside while
     * 8:01 and 22:14 are inside.
     */
    fun validateWorkingHours(day: Calendar): Boolean {
        val hours = day[Calendar.HOUR_OF_DAY]
        val minutes = day[Calendar.MINUTE]
        val workingHours = workingHorus(day)
        return hours in workingHours.startHours..workingHours.finishHours &&
                (hours != workingHours.startHours || minutes > workingHours.startMinutes) &&
                (hours != workingHours.finishHours || minutes < workingHours.finishMinutes)
    }

    /**
     * A time of exactly opening matches neither branch and is kept; exactly closing moves to the
     * next opening. minTimeOffset is always added.
     */
    fun setNearestPossibleTime(startTime: Calendar, minTimeOffset: Int) {
        val hours = startTime[Calendar.HOUR_OF_DAY]
        val minutes = startTime[Calendar.MINUTE]
        val workingHours = workingHorus(startTime)
        if (hours < workingHours.startHours || hours == workingHours.startHours && minutes < workingHours.startMinutes) {
            startTime[Calendar.HOUR_OF_DAY] = workingHours.startHours
            startTime[Calendar.MINUTE] = workingHours.startMinutes
        } else if (hours > workingHours.finishHours || hours == workingHours.finishHours && minutes >= workingHours.finishMinutes) {
            // workingHours was read before the day is added, so the opening used is that of the
            // original day.
            startTime.add(Calendar.DAY_OF_MONTH, 1)
            startTime[Calendar.HOUR_OF_DAY] = workingHours.startHours
            startTime[Calendar.MINUTE] = workingHours.startMinutes
        }
        startTime.add(Calendar.MINUTE, minTimeOffset)
    }

    /**
     * Calendar numbers Sunday as 1 through Saturday as 7; every branch gives 8:00 to 22:15, and
     * else is needed because a when over Int used as an expression must be exhaustive.
     */
    fun workingHorus(day: Calendar) = when (day[Calendar.DAY_OF_WEEK]) {
        1 -> WorkingHours(8, 0, 22, 15)
        2 -> WorkingHours(8, 0, 22, 15)
        3 -> WorkingHours(8, 0, 22, 15)
        4 -> WorkingHours(8, 0, 22, 15)
        5 -> WorkingHours(8, 0, 22, 15)
        6 -> WorkingHours(8, 0, 22, 15)
        7 -> WorkingHours(8, 0, 22, 15)
        else -> WorkingHours(8, 0, 22, 15)
    }

    /**
     * Compares year, month and day of month with now, each read in its own Calendar's time zone.
     */
    private fun isToday(day: Calendar): Boolean {
        val calendar = Calendar.getInstance()
        return calendar[Calendar.YEAR] == day[Calendar.YEAR] && calendar[Calendar.MONTH] == day[Calendar.MONTH] && calendar[Calendar.DAY_OF_MONTH] == day[Calendar.DAY_OF_MONTH]
    }

    /**
     * Rounds in place to the next step boundary strictly after the current minute, e.g. step 10
     * turns 10:47 into 10:50 and 10:50 into minute 60, which a lenient Calendar carries to 11:00.
     */
    private fun getAsapTime(calendar: Calendar, offset: Int, step: Int) {
        calendar.add(Calendar.MINUTE, offset)
        val minutes = calendar[Calendar.MINUTE]
        var hours = calendar[Calendar.HOUR_OF_DAY]
        // Minutes past the hour's last boundary jump to the next hour's :00, e.g. 10:53 with step
        // 10 becomes 11:00; hour 24 rolls into the next day.
        if (minutes > 60 - step) {
            hours++
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.HOUR_OF_DAY] = hours
        } else {
            calendar[Calendar.MINUTE] = minutes + (step - minutes % step)
        }
    }
}
