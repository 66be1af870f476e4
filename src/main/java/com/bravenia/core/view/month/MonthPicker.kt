/*
 * Lets the user pick a month and year, held in one Calendar that starts at the current time. The
 * arrow buttons shift the year, the month grid shifts the month, and setDates or reset replace the
 * whole date. Each path passes the calendar's epoch milliseconds to onDateChanged. Except for a
 * grid tap, where the adapter updates itself, each path also sets the adapter's selected month
 * from the calendar so the highlight follows it.
 */
package com.bravenia.core.view.month

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.bravenia.core.databinding.MonthPickerLayoutBinding
import com.bravenia.core.ext.getDp
import java.util.Calendar
import java.util.Date

class MonthPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var yearCalendar = Calendar.getInstance()

    private val adapter by lazy { MonthAdapter() }
    private val bind = MonthPickerLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Still carries the day and time of day of the current or last set instant, not only the month
     * and year.
     */
    val selectedDateInMs: Long get() = yearCalendar.time.time

    var onDateChanged: (Long) -> Unit = {}

    init {
        setupViews()
        setupListeners()
    }

    /**
     * Replaces the calendar object instead of changing it, and notifies listeners before the
     * highlight moves.
     */
    fun reset() {
        yearCalendar = Calendar.getInstance()
        bind.year.setText(yearCalendar.get(Calendar.YEAR).toString())
        onDateChanged(yearCalendar.time.time)
        adapter.selected = Month.getMonthByNumber(yearCalendar.get(Calendar.MONTH))
    }

    fun setDates(time: Long) {
        yearCalendar.time = Date(time)
        onDateChanged(yearCalendar.time.time)
        adapter.selected = Month.getMonthByNumber(yearCalendar.get(Calendar.MONTH))
        bind.year.setText(yearCalendar.get(Calendar.YEAR).toString())
    }

    private fun setupViews() {
        adapter.selected = Month.getMonthByNumber(yearCalendar.get(Calendar.MONTH))
        // Four columns lay the twelve months out in three rows.
        val manager = GridLayoutManager(context, 4)
        bind.months.layoutManager = manager
        bind.months.addItemDecoration(SpacesItemDecoration(24.getDp()))
        bind.months.adapter = adapter
        bind.year.setText(yearCalendar.get(Calendar.YEAR).toString())
    }

    private fun setupListeners() {
        bind.arrowLeft.setOnClickListener {
            // Only the year changes. The month stays, the day stays where the year allows it, and
            // listeners get the new timestamp after the label updates.
            yearCalendar.add(Calendar.YEAR, -1)
            bind.year.setText(yearCalendar.get(Calendar.YEAR).toString())
            onDateChanged(yearCalendar.time.time)
        }

        // Works like the left arrow one year forward. Day 29 of February in a leap year becomes
        // day 28.
        bind.arrowRight.setOnClickListener {
            yearCalendar.add(Calendar.YEAR, 1)
            bind.year.setText(yearCalendar.get(Calendar.YEAR).toString())
            onDateChanged(yearCalendar.time.time)
        }

        // Adds the difference to the current month, keeping the year. From March (2), picking
        // October (9) adds 7. Add clamps the day, so day 31 of March becomes day 30 of April.
        adapter.onMonthSelected = {
            yearCalendar.add(Calendar.MONTH, it.number - yearCalendar.get(Calendar.MONTH))
            onDateChanged(yearCalendar.time.time)
        }
    }
}
