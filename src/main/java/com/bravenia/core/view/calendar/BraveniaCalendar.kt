/*
 * Shows one month as a header label, two arrow buttons and a vertical list of week rows drawn by
 * CalendarAdapter. One Calendar, monthCalendar, holds both the shown month and the chosen day.
 * setDate loads monthCalendar and pushes the selection, shown month and rows to the adapter. The
 * arrows shift its month and rebuild the rows. A tap in the adapter writes the tapped day back
 * into monthCalendar and reports its milliseconds through onDateChanged.
 */
package com.bravenia.core.view.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravenia.core.databinding.CalendarLayoutBinding
import com.bravenia.core.utils.DateUtil
import java.util.Calendar
import java.util.Date

class BraveniaCalendar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private val bind = CalendarLayoutBinding.inflate(LayoutInflater.from(context), this)
    private val adapter by lazy { CalendarAdapter() }

    var onDateChanged: (Long) -> Unit = {}
    private var highlightWeek: Boolean = false

    private var monthCalendar = Calendar.getInstance()

    init {
        setupAdapter()
        setupListeners()
    }

    fun setupAdapter() {
        val manager = LinearLayoutManager(context)
        bind.days.layoutManager = manager
        bind.days.adapter = adapter
    }

    fun setupListeners() {
        bind.arrowLeft.setOnClickListener {
            updateMonths(monthCalendar.get(Calendar.MONTH) - 1)
        }
        bind.arrowRight.setOnClickListener {
            updateMonths(monthCalendar.get(Calendar.MONTH) + 1)
        }
        adapter.onDateInfoSelected = {
            monthCalendar[Calendar.YEAR] = it.year
            monthCalendar[Calendar.MONTH] = it.month
            monthCalendar[Calendar.DATE] = it.day
            onDateChanged(monthCalendar.timeInMillis)
        }
    }

    /**
     * Hands the chosen day to the adapter as a DateInfo with highlightWeek, which tints the row
     * holding that day, then rebuilds the rows for its month.
     */
    fun setDate(time: Long, highlightWeek: Boolean = false) {
        this.highlightWeek = highlightWeek

        monthCalendar.timeInMillis = time
        val dateInfo = DateInfo()
        dateInfo.day = monthCalendar[Calendar.DAY_OF_MONTH]
        dateInfo.month = monthCalendar[Calendar.MONTH]
        dateInfo.year = monthCalendar[Calendar.YEAR]
        adapter.pickedMonth = monthCalendar[Calendar.MONTH]
        adapter.setSelectedDay(dateInfo, highlightWeek)
        adapter.setupItems(
            getWeeksForMonth(
                monthCalendar[Calendar.YEAR],
                monthCalendar[Calendar.MONTH]
            )
        )
        bind.date.text = DateUtil.getMonthAndYear(time)
    }

    private fun updateMonths(currentSelectedMonth: Int) {
        // Adding the difference instead of setting MONTH lets Calendar roll the year: in January
        // (0) the left arrow passes -1, the delta is -1, and the result is December of the year
        // before. Calendar keeps the day of month, clamped when the new month is shorter, and
        // getSelectedDateInMs reports that day.
        monthCalendar.add(Calendar.MONTH, currentSelectedMonth - monthCalendar[Calendar.MONTH])
        bind.date.text = DateUtil.getMonthAndYear(monthCalendar.timeInMillis)
        adapter.setupItems(
            getWeeksForMonth(
                monthCalendar[Calendar.YEAR],
                monthCalendar[Calendar.MONTH]
            )
        )
        // Setting pickedMonth after setupItems still takes effect, because rows are rebound on a
        // later layout pass, not inside notifyDataSetChanged.
        adapter.pickedMonth = monthCalendar[Calendar.MONTH]
    }

    fun getSelectedDateInMs(): Long {
        return monthCalendar.time.time
    }

    private fun getWeeksForMonth(currentYear: Int, currentMonth: Int): ArrayList<Week> {
        val weeks: ArrayList<Week> = ArrayList()
        val calendar = Calendar.getInstance()
        calendar[currentYear, currentMonth] = 1
        calendar.firstDayOfWeek = Calendar.MONDAY
        // month doesn't start on Monday: add the whole week containing its first day
        if (calendar[Calendar.DAY_OF_WEEK] != calendar.firstDayOfWeek) {
            val week = Week()
            // The leading row runs from the week start through the week end that DateUtil gives
            // for the 1st, leaving calendar one day past that end.
            val firstDay = DateUtil.getWeekWithFirstDay(calendar.timeInMillis)
            val lastDay = DateUtil.getWeekWithLastDay(calendar.timeInMillis)
            val startWeek = Calendar.getInstance()
            val endWeek = Calendar.getInstance()
            startWeek.time = Date(firstDay)
            endWeek.time = Date(lastDay)
            calendar.time = Date(firstDay)
            while (calendar.time <= endWeek.time) {
                val dateInfo = DateInfo()
                val dateInfoCal: Int = calendar[Calendar.DATE]
                dateInfo.day = dateInfoCal
                dateInfo.month = calendar[Calendar.MONTH]
                dateInfo.year = calendar[Calendar.YEAR]
                week.weekDays.add(dateInfo)
                calendar.add(Calendar.DATE, 1)
            }
            weeks.add(week)
        }
        // Each row starts the day after the last one ended, and rows are added while that start
        // day is still in the month. A 30-day month that begins on a Monday gets rows starting on
        // the 1st, 8th, 15th, 22nd and 29th, and the last row ends with five days of the next
        // month.
        while (calendar[Calendar.MONTH] == currentMonth) {
            val week = Week()
            for (i in 1 until 8) {
                val dateInfo = DateInfo()
                dateInfo.day = calendar[Calendar.DATE]
                dateInfo.month = calendar[Calendar.MONTH]
                dateInfo.year = calendar[Calendar.YEAR]
                week.weekDays.add(dateInfo)
                calendar.add(Calendar.DATE, 1)
            }
            weeks.add(week)
        }
        return weeks
    }
}
