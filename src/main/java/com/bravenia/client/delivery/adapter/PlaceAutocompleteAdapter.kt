/*
 * Shows either saved addresses or address predictions, never both at once. While savedAddresses is
 * non-empty the whole list shows them; otherwise it shows the predictions. setSavedPlaces and
 * setPlaces each replace their own list, and non-empty predictions also drop the saved addresses.
 * Every row reports one address string through onClick when tapped.
 */
package com.bravenia.client.delivery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.client.R
import com.bravenia.client.databinding.LayoutItemAutocompleteBinding
import com.bravenia.core.data.map.AddressPrediction
import com.bravenia.core.data.model.address.SavedAddress
import com.bravenia.core.data.model.address.toAddressType

class PlaceAutocompleteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var savedAddresses: List<SavedAddress> = emptyList()
    private var items: List<AddressPrediction> = emptyList()
    var onClick: (String) -> Unit = {}

    /**
     * The type depends only on which list is active, not on the position, so all rows in one pass
     * share one type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (savedAddresses.isEmpty()) TYPE_PREDICTION else TYPE_SAVED
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_item_autocomplete,
            parent,
            false
        )
        if (viewType == TYPE_SAVED) return SavedAddressViewHolder(view)
        return AddressViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SavedAddressViewHolder) holder.setup(savedAddresses[position])
        else if (holder is AddressViewHolder) holder.setup(items[position])
    }

    /**
     * Follows the same rule as getItemViewType; with 2 saved addresses and 5 predictions it
     * returns 2.
     */
    override fun getItemCount(): Int {
        return if (savedAddresses.isEmpty()) items.size else savedAddresses.size
    }

    fun setSavedPlaces(places: List<SavedAddress>) {
        savedAddresses = places
        // An empty list is stored and triggers a redraw as well.
        notifyDataSetChanged()
    }

    fun setPlaces(places: List<AddressPrediction>) {
        items = places
        // Non-empty predictions drop the saved addresses so the predictions take over the list. An
        // empty list is stored and triggers a redraw as well.
        if (places.isNotEmpty()) {
            savedAddresses = emptyList()
        }
        notifyDataSetChanged()
    }

    /**
     * Clears only the predictions; stored saved addresses keep showing, otherwise the list becomes
     * empty.
     */
    fun clearItems() {
        items = emptyList()
        notifyDataSetChanged()
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = LayoutItemAutocompleteBinding.bind(itemView)

        fun setup(item: AddressPrediction) {
            binding.location.text = item.address
            binding.moreInfo.text = item.additionAddressInfo
            // Trimming first hides the second line when the extra info is only whitespace.
            binding.moreInfo.isGone = item.additionAddressInfo?.trim().isNullOrEmpty()
            itemView.setOnClickListener {
                // Taps on a prediction without an address are ignored; otherwise fullInfo is
                // reported, falling back to the address.
                item.address?.let {
                    onClick(item.fullInfo ?: it)
                }
            }
        }
    }

    inner class SavedAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bind = LayoutItemAutocompleteBinding.bind(itemView)

        fun setup(item: SavedAddress) {
            // The title and the pin icon both come from the saved type via toAddressType, while
            // the address text goes to the second line.
            bind.location.setText(item.type.toAddressType().title)
            bind.pin.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    item.type.toAddressType().image
                )
            )
            bind.moreInfo.text = item.address
            bind.root.setOnClickListener {
                // A saved address with a null address is reported as an empty string.
                onClick(item.address ?: "")
            }
        }
    }

    companion object {
        private const val TYPE_SAVED = 1
        private const val TYPE_PREDICTION = 2
    }
}
