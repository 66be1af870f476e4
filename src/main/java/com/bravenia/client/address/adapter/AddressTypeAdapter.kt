/*
 * Lists address types as selectable rows, each showing the type's icon and title plus a checked or
 * unchecked radio image. setup replaces the array and redraws every row. A tap only reports the
 * type through onItemClick, so the caller must set selectedType and rebind for the check mark to
 * move.
 */
package com.bravenia.client.address.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bravenia.client.R
import com.bravenia.client.databinding.AddressTypeItemLayoutBinding
import com.bravenia.core.data.model.address.UserAddressType

class AddressTypeAdapter : RecyclerView.Adapter<AddressTypeAdapter.AddressTypeViewHolder>() {

    private var deliveryTypes: Array<UserAddressType> = arrayOf()

    /**
     * Compared by equality on each bind, and null leaves every row unchecked.
     */
    var selectedType: UserAddressType? = null

    var onItemClick: (UserAddressType) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressTypeViewHolder {
        return AddressTypeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.address_type_item_layout, parent, false))
    }

    override fun onBindViewHolder(holder: AddressTypeViewHolder, position: Int) {
        holder.setup(deliveryTypes[position])
    }

    override fun getItemCount(): Int {
        return deliveryTypes.size
    }

    /**
     * Rebinds every row, so it also refreshes the check marks after selectedType changes.
     */
    fun setup(deliveryTypes: Array<UserAddressType>) {
        this.deliveryTypes = deliveryTypes
        notifyDataSetChanged()
    }

    inner class AddressTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val bind = AddressTypeItemLayoutBinding.bind(view)

        fun setup(item: UserAddressType) {
            // Evaluated only at bind time, so changing selectedType alone leaves rows already on
            // screen unchanged.
            val selectedIndicationImage = if (selectedType == item)
                R.drawable.ic_check_rb_violet
            else
                R.drawable.ic_uncheck_rb_soft

            bind.typeImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, item.image))
            bind.selected.setImageDrawable(ContextCompat.getDrawable(itemView.context, selectedIndicationImage))
            bind.name.setText(item.title)
            bind.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
