/*
 * Shows the twelve months as selectable buttons in declaration order, so each adapter position
 * equals that month's number. A tap stores the month in selected, and the setter redraws the old
 * and new rows. The tap then reports the month through onMonthSelected. Each bound row checks
 * selected to choose a highlighted or plain background and text colour.
 */
package com.bravenia.core.view.month

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.core.R
import com.bravenia.core.databinding.MonthItemLayoutBinding

class MonthAdapter: RecyclerView.Adapter<MonthAdapter.MonthViewHolder>() {

    /**
     * indexOf gives -1 for null, so a change to or from null redraws only one row. Setting the
     * month already selected notifies that row twice.
     */
    var selected: Month? = null
        set(value) {
            val selectedIndex = Month.values().indexOf(field)
            field = value
            val newSelectedIndex = Month.values().indexOf(value)

            if (newSelectedIndex > -1) notifyItemChanged(newSelectedIndex)
            if (selectedIndex > -1) notifyItemChanged(selectedIndex)
        }

    /**
     * Runs only for taps, after selected has changed. Setting selected from code does not call it.
     */
    var onMonthSelected: (Month) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.month_item_layout, parent, false)
        return MonthViewHolder(view)
    }

    override fun getItemCount(): Int = Month.values().size

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        holder.setup(Month.values()[position])
    }

    inner class MonthViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val bind = MonthItemLayoutBinding.bind(itemView)

        fun setup(month: Month) {
            bind.month.setText(month.shortName)
            bind.month.setBackgroundResource(
                if (selected?.name == month.name) {
                    R.drawable.violet_button
                } else {
                    R.drawable.white_background_violet_ripple
                }
            )

            bind.month.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (selected?.name == month.name) {
                        R.color.white
                    } else {
                        R.color.text_color
                    }
                )
            )

            // The listener is set again on every bind, so a recycled row reports the month it now
            // shows.
            bind.month.setOnClickListener {
                selected = month
                onMonthSelected(month)
            }
        }
    }
}
