/*
 * Binds each Week to a row of seven day views, Monday to Sunday, and colours them from
 * selectedDate, pickedMonth and highlightWeek. Every change calls notifyDataSetChanged, so all
 * rows are rebound together. Taps on days of the shown month update selectedDate and are reported
 * through onDateInfoSelected.
 */
package com.bravenia.core.view.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.core.R
import com.bravenia.core.databinding.DayItemLayoutBinding

class CalendarAdapter : RecyclerView.Adapter<CalendarAdapter.MonthViewHolder>() {

    private var items: ArrayList<Week> = arrayListOf()
    /**
     * Compared by data-class equality, so any DateInfo with the same day, month and year counts as
     * selected.
     */
    var selectedDate: DateInfo? = null
    private var highlightWeek: Boolean = false
    /**
     * Zero-based month whose days are drawn dark and accept taps; grid days from other months are
     * grey and ignore taps.
     */
    var pickedMonth = 0

    var onDateInfoSelected: (DateInfo) -> Unit = {}


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        return MonthViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.day_item_layout, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        holder.setup(items[position])
    }

    fun setupItems(items: ArrayList<Week>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setSelectedDay(selectedDate: DateInfo?, highlightWeek: Boolean) {
        this.selectedDate = selectedDate
        this.highlightWeek = highlightWeek
        notifyDataSetChanged()
    }

    inner class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val bind = DayItemLayoutBinding.bind(itemView)

        private val daysList = listOf(bind.monday, bind.tuesday, bind.wednesday,
            bind.thursday, bind.friday, bind.saturday, bind.sunday)

        fun setup(week: Week) {
            // The row gets the violet background only when one of its days equals selectedDate and
            // highlightWeek is on.
            val isSelectedWeek = week.weekDays.contains(selectedDate)
            bind.weekContainer.setBackgroundResource(
                if (isSelectedWeek && highlightWeek) R.drawable.light_violet_rounded_background else R.drawable.white_background
            )


            daysList.forEachIndexed { index, dayTextView ->
                val isPickedDate = week.weekDays[index].month == pickedMonth
                val isSelectedDate = selectedDate?.equals(week.weekDays[index]) ?: false
                // Checked in order: the selected day is white on a purple circle. Other days of
                // the shown month are violet inside a highlighted week and dark otherwise. Days of
                // neighbouring months fall through to grey.
                val color = when {
                    isSelectedDate -> R.color.white
                    !isSelectedDate && isPickedDate && (!isSelectedWeek || !highlightWeek) -> R.color.text_color
                    isSelectedWeek && isPickedDate && !isSelectedDate -> R.color.button_violet
                    else -> R.color.home_gray
                }

                dayTextView.setBackgroundResource(
                    if (isSelectedDate) R.drawable.ic_purple_circle else R.drawable.white_background_violet_ripple)
                dayTextView.setTextColor(ContextCompat.getColor(itemView.context, color))
                dayTextView.text = week.weekDays[index].day.toString()

                // The full rebind clears the previous selection's circle; onDateInfoSelected runs
                // before selectedDate changes.
                dayTextView.setOnClickListener {
                    if (!isPickedDate) {
                        return@setOnClickListener
                    } else {
                        onDateInfoSelected.invoke(week.weekDays[index])
                        selectedDate = week.weekDays[index]
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
