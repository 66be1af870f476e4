/*
 * Builds a date picker whose earliest selectable day comes from the later of the current time and
 * minTime, plus minTimeOffset minutes, adjusted by BraveniaTime.validateWorkingHoursAndSetNearest.
 * Picking a day opens a second dialog listing intervals generated by BraveniaTime for that day.
 * Choosing an interval passes its display text to onDateTimeSelected and its bounds to onFrom and
 * onTo. The chained setters only store fields, and build reads them when it runs, so every setter
 * must be called before build.
 */
package com.bravenia.core.utils

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import android.view.View
import com.bravenia.core.R
import java.util.Calendar
import java.util.Locale

class BraveniaDatePickerDialogBuilder(val context: Context) {

    private var minTimeOffset: Int = 0
    /**
     * Epoch milliseconds used as a floor for the start time; zero leaves the current time in
     * charge, and the date callback overwrites it with the adjusted start.
     */
    private var minTime: Long = 0
    /**
     * The callbacks default to no-ops, so build works even when the caller registers none.
     */
    private var onDateTimeSelected: (String) -> Unit = {}
    private var onFrom: (Long) -> Unit = {}
    private var onTo: (Long) -> Unit = {}
    private var fastDeliveryRequired: Boolean = false

    fun onDateTimeSelected(action: (String) -> Unit): BraveniaDatePickerDialogBuilder {
        onDateTimeSelected = action
        return this
    }

    fun onFrom(onFrom: (Long) -> Unit): BraveniaDatePickerDialogBuilder {
        this.onFrom = onFrom
        return this
    }

    fun onTo(onTo: (Long) -> Unit): BraveniaDatePickerDialogBuilder {
        this.onTo = onTo
        return this
    }


    /** Offset in minutes added to the earliest selectable time. */
    fun setMinTimeOffset(offset: Int): BraveniaDatePickerDialogBuilder {
        minTimeOffset = offset
        return this
    }

    fun setMinTimeMillis(millis: Long): BraveniaDatePickerDialogBuilder {
        minTime = millis
        return this
    }

    fun setFastDeliveryRequired(fastDeliveryRequired: Boolean): BraveniaDatePickerDialogBuilder {
        this.fastDeliveryRequired = fastDeliveryRequired
        return this
    }

    fun build(): DatePickerDialog {
        val instance = Calendar.getInstance()
        // Example: if minTime is 10 minutes ahead of now and the offset is 30, the start becomes
        // now plus 40 minutes before the working-hours adjustment.
        if (instance.timeInMillis < minTime) instance.timeInMillis = minTime
        instance.add(Calendar.MINUTE, minTimeOffset)
        // The fields below are read from instance after this call, so whatever it does to instance
        // in place decides the start date and time.
        BraveniaTime.validateWorkingHoursAndSetNearest(instance)
        val year = instance[Calendar.YEAR]
        val month = instance[Calendar.MONTH]
        val day = instance[Calendar.DAY_OF_MONTH]
        val hour = instance[Calendar.HOUR_OF_DAY]
        val minute = instance[Calendar.MINUTE]

        // The month reported to this listener is zero-based, matching Calendar.MONTH.
        val dateDialog = DatePickerDialog(context, { _, year, monthOfYear, dayOfMonth ->
            val alertBuilder = AlertDialog.Builder(context)
            alertBuilder.setTitle(context.getString(R.string.pick_a_time))
            minTime = instance.timeInMillis
            val braveniaTimes =
                BraveniaTime.generateSmallInterval(hour, minute, day(year, monthOfYear, dayOfMonth), fastDeliveryRequired)
            alertBuilder.setItems(with(BraveniaTime) { braveniaTimes.toCharSequences() }) { dialog, which ->
                val interval = braveniaTimes[which]
                // Today's intervals show just their text, while other days get a date prefix from
                // formatDatetime.
                val displayedText = if (isToday(monthOfYear, dayOfMonth)) {
                    interval.text.toString()
                } else {
                    formatDatetime(monthOfYear, dayOfMonth, interval.text.toString())
                }
                onDateTimeSelected.invoke(displayedText)
                onFrom.invoke(interval.from)
                onTo.invoke(interval.to)
            }
            val alertDialog = alertBuilder.create()
            alertDialog.show()


        }, year, month, day)
        // Days before the adjusted start cannot be picked.
        dateDialog.datePicker.minDate = instance.timeInMillis

        // Hide the year header of the platform date picker
        val resId: Int =
            context.resources.getIdentifier("date_picker_header_year", "id", "android")
        if (resId != 0) {
            val yearPicker: View? = dateDialog.datePicker.findViewById(resId)
            yearPicker?.visibility = View.GONE
        }
        return dateDialog
    }

    /**
     * Only month and day are compared, so the same date in another year also counts as today.
     */
    private fun isToday(monthOfYear: Int, dayOfMonth: Int): Boolean {
        val instance = Calendar.getInstance()
        val month: Int = instance.get(Calendar.MONTH)
        val day: Int = instance.get(Calendar.DAY_OF_MONTH)
        return month == monthOfYear && day == dayOfMonth
    }

    /**
     * Only the date fields are replaced, so the returned calendar keeps the current time of day.
     */
    private fun day(year: Int, month: Int, dayOfMonth: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        return calendar
    }

    /**
     * Example: monthOfYear 2, dayOfMonth 5, time "10:00" gives "5 Mar, 10:00" on API 26+ in an
     * English locale, and "03-05 10:00" below that.
     */
    private fun formatDatetime(monthOfYear: Int, dayOfMonth: Int, time: String): String {
        // Calendar months are zero-based, so one is added for the numeric form.
        val month = monthOfYear + 1
        val instance = Calendar.getInstance()
        instance.set(Calendar.MONTH, monthOfYear)
        instance.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            dayOfMonth.toString() + " " +
                    instance.getDisplayName(
                        Calendar.MONTH,
                        Calendar.SHORT_STANDALONE, Locale.getDefault()
                    ) + ", " + time


        } else {
            String.format(Locale.getDefault(), "%02d", month) +
                    "-" +
                    String.format(Locale.getDefault(), "%02d", dayOfMonth) +
                    " " +
                    time
        }
    }
}
