/*
 * Lists parcel sizes as badges with at most one highlighted. setItems replaces the array and
 * redraws everything. Tapping a badge assigns selected, whose setter rebinds only the previously
 * and newly selected rows. The tapped size is then reported through onParcelSizeSelected.
 */
package com.bravenia.client.delivery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.client.R
import com.bravenia.client.databinding.ParcelSizeLayoutBinding
import com.bravenia.core.data.model.ParcelSize

class ParcelSizeAdapter : RecyclerView.Adapter<ParcelSizeAdapter.ParcelSizeViewHolder>() {
    private var items: Array<ParcelSize> = arrayOf()
    var onParcelSizeSelected: (ParcelSize) -> Unit = {}

    var selected: ParcelSize? = null
        set(value) {
            // Both indices come from indexOf, which compares with equals; a null or absent value
            // gives -1 and is skipped. Moving the selection from index 2 to 0 rebinds only rows 0
            // and 2.
            val oldIndex = items.indexOf(field)
            field = value
            val newIndex = items.indexOf(value)
            if (newIndex > -1) notifyItemChanged(newIndex)
            if (oldIndex > -1) notifyItemChanged(oldIndex)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParcelSizeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.parcel_size_layout, parent, false)
        return ParcelSizeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ParcelSizeViewHolder, position: Int) {
        holder.setup(items[position])
    }

    override fun getItemCount() = items.size

    fun setItems(items: Array<ParcelSize>) {
        this.items = items
        notifyDataSetChanged()
    }

    inner class ParcelSizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: ParcelSizeLayoutBinding = ParcelSizeLayoutBinding.bind(itemView)

        fun setup(item: ParcelSize) {
            binding.sizeName.text = item.name
            // Uses the same equals comparison as the setter, so the highlighted badge is the one
            // the setter refreshed.
            binding.sizeName.background = ContextCompat.getDrawable(
                itemView.context, if (selected == item) {
                    R.drawable.category_badge_round_selected
                } else {
                    R.drawable.category_badge_round
                }
            )
            itemView.setOnClickListener {
                // Assigning first refreshes the badges before the callback runs, so the listener
                // already sees the new selection.
                selected = item
                onParcelSizeSelected(item)
            }
        }
    }
}
