/*
 * Shows saved addresses in a RecyclerView, one inflated address_item row each, with a label and
 * icon derived from the address type and the address text. setupItems replaces the whole list and
 * redraws every row, and tapping a row passes that address's id to onClick.
 */
package com.bravenia.client.address.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bravenia.client.R
import com.bravenia.client.databinding.AddressItemBinding
import com.bravenia.core.data.model.address.SavedAddress
import com.bravenia.core.data.model.address.toAddressType

class AddressListAdapter : RecyclerView.Adapter<AddressListAdapter.AddressViewHolder>() {

    private var addressList: List<SavedAddress> = emptyList()

    /**
     * Receives the id of the tapped address and does nothing until a caller assigns it.
     */
    var onClick: (Long) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return AddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.address_item, parent, false))
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.setup(item = item(position))
    }

    override fun getItemCount(): Int {
        return addressList.size
    }

    fun setupItems(addresses: List<SavedAddress>) {
        // Replaces the whole backing list and redraws every row, because no per-item change is
        // computed.
        addressList = addresses
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until getItemCount().
     */
    fun item(position: Int) = addressList[position]


    inner class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val bind = AddressItemBinding.bind(view)

        fun setup(item: SavedAddress) {
            bind.type.setText(item.type.toAddressType().title)
            bind.typeImage.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    item.type.toAddressType().image
                )
            )
            bind.address.text = item.address
            bind.root.setOnClickListener {
                // Rows whose address has a null id ignore taps, so onClick only receives non-null
                // ids.
                item.id?.also { id ->
                    onClick(id)
                }
            }
        }
    }
}
