/*
 * Lists delivery types as radio-style rows and marks the one equal to selectedType with the
 * checked icon. A tap only forwards the type to onItemClick: the adapter neither changes
 * selectedType nor rebinds, so the caller must update selectedType and refresh the rows for the
 * mark to move.
 */
package com.bravenia.client.delivery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.client.R
import com.bravenia.client.databinding.DeliveryTypeItemLayoutBinding
import com.bravenia.core.data.model.DeliveryTypes

class DeliveryTypeAdapter: RecyclerView.Adapter<DeliveryTypeAdapter.DeliveryTypeViewHolder>() {

    private var deliveryTypes: List<DeliveryTypes> = emptyList()

    /**
     * Starts as EXPRESS_DELIVERY, so that row is checked before any choice is made; assigning a
     * new value does not trigger a rebind by itself.
     */
    var selectedType = DeliveryTypes.EXPRESS_DELIVERY
    var onItemClick: (DeliveryTypes) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryTypeViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.delivery_type_item_layout, parent, false)
            .run { DeliveryTypeViewHolder(this) }
    }

    override fun onBindViewHolder(holder: DeliveryTypeViewHolder, position: Int) {
        holder.setup(deliveryTypes[position])
    }

    override fun getItemCount() = deliveryTypes.size

    /**
     * Replaces the list and rebinds every row, which also redraws the check mark from the current
     * selectedType.
     */
    fun setup(deliveryTypes: List<DeliveryTypes>) {
        this.deliveryTypes = deliveryTypes
        notifyDataSetChanged()
    }

    inner class DeliveryTypeViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

        private val binding = DeliveryTypeItemLayoutBinding.bind(itemView)

        fun setup(item: DeliveryTypes) {
            binding.selected.setImageDrawable(ContextCompat.getDrawable(
                itemView.context,
                if (selectedType == item) R.drawable.ic_check_rb_violet
                else R.drawable.ic_uncheck_rb_soft
            ))
            binding.name.setText(item.title)
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }

    }

}
