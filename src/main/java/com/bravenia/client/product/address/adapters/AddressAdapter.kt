/*
 * Drives one RecyclerView list that shows either the user's saved addresses or autocomplete
 * predictions, never both at once. Callers push each list in through its setter and switch between
 * them with setIsFocusedSearchField, and every such call reloads the whole list. The focus flag
 * alone picks the view type, the item count and the list that onBindViewHolder reads, so all rows
 * are of one kind at any time. Taps go out through the two callback properties, and
 * preselectedAddress decides which saved row shows the selected marker.
 */
package com.bravenia.client.product.address.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bravenia.client.R
import com.bravenia.client.databinding.LayoutItemAutocompleteProductsBinding
import com.bravenia.core.data.map.AddressPrediction
import com.bravenia.core.data.model.address.UserAddressType
import com.bravenia.core.data.model.product.UserAddress
import com.bravenia.core.ext.toAddressPrediction
import kotlin.math.abs

class AddressAdapter : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        /**
         * Largest per-axis coordinate difference at which two points still count as the same
         * place; each axis is checked on its own.
         */
        private const val COORDINATES_TOLERANCE = 1e-4

        private const val TYPE_SAVED_ADDRESS = 0
        private const val TYPE_ADDRESS = 1
    }

    private var isFocusedSearchField: Boolean = false
    var preselectedAddress: UserAddress? = null
    var onAutocompleteClick: (String) -> Unit = {}
    var onSavedAddressClick: (UserAddress) -> Unit = {}
    private var items: List<AddressPrediction> = emptyList()
    private var savedAddresses: List<UserAddress> = emptyList()

    /**
     * The flag, not the position, picks the type, so every row gets the same holder kind; with the
     * flag true all rows use AddressViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isFocusedSearchField) TYPE_ADDRESS
        else TYPE_SAVED_ADDRESS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_autocomplete_products, parent, false)
        return if (viewType == TYPE_ADDRESS) {
            AddressViewHolder(view)
        } else {
            SavedAddressViewHolder(view)
        }
    }

    /**
     * Safe indexing depends on getItemCount reading the same flag, so position always falls within
     * the list that matches the holder type.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is AddressViewHolder) {
            holder.setup(items[position])
        } else if (holder is SavedAddressViewHolder) {
            holder.setup(savedAddresses[position])
        }
    }

    override fun getItemCount(): Int {
        return if (isFocusedSearchField) items.size else savedAddresses.size
    }

    fun setPlaces(places: List<AddressPrediction>) {
        items = places
        notifyDataSetChanged()
    }

    fun setSavedAddresses(places: List<UserAddress>) {
        savedAddresses = places
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        items = emptyList()
        notifyDataSetChanged()
    }

    /**
     * Flipping the flag changes the count and the type of every row at once, so a full reload is
     * the only notify that fits.
     */
    fun setIsFocusedSearchField(isFocusedSearchField: Boolean) {
        this.isFocusedSearchField = isFocusedSearchField
        notifyDataSetChanged()
    }

    inner class SavedAddressViewHolder(itemView: View) : ViewHolder(itemView) {
        private val bind = LayoutItemAutocompleteProductsBinding.bind(itemView)

        fun setup(item: UserAddress) {
            // Recent searches keep one raw string that is split into a main line and extra info;
            // other types show their type title as the main line and the full address below it.
            if (item.type == UserAddressType.RECENT_SEARCH) {
                val addressPrediction = item.address.toAddressPrediction()
                bind.location.text = addressPrediction.address
                bind.moreInfo.text = addressPrediction.additionAddressInfo
                bind.moreInfo.isVisible = !addressPrediction.additionAddressInfo?.trim().isNullOrEmpty()
            } else {
                bind.location.text = itemView.context.getString(item.type.title)
                bind.moreInfo.text = item.address
                bind.moreInfo.isVisible = item.address.trim().isNotEmpty()
            }

            // With no preselected address, or no coordinates on it, the selected marker is left as
            // it already was.
            preselectedAddress?.coordinates?.let {
                // Needs both a coordinate match and equal address text; 45.00001 against 45.00005
                // differs by 4e-5, under the 1e-4 tolerance, so that axis matches.
                bind.selected.isVisible =
                    coordinatesAreClose(item.coordinates, it) && item.address == preselectedAddress?.address
            }
            bind.pin.setImageDrawable(ContextCompat.getDrawable(itemView.context, item.type.image))

            itemView.setOnClickListener {
                onSavedAddressClick(item)
            }
        }

        /**
         * Reads indices 0 and 1 of both lists, so each needs at least two elements or an
         * IndexOutOfBoundsException is thrown.
         */
        private fun coordinatesAreClose(firstCoordinates: List<Double>, secondCoordinates: List<Double>) : Boolean {
            return abs(firstCoordinates[0] - secondCoordinates[0]) < COORDINATES_TOLERANCE &&
                    abs(firstCoordinates[1] - secondCoordinates[1]) < COORDINATES_TOLERANCE
        }
    }

    inner class AddressViewHolder(itemView: View) : ViewHolder(itemView) {
        private val bind = LayoutItemAutocompleteProductsBinding.bind(itemView)

        fun setup(item: AddressPrediction) {
            bind.location.text = item.address
            bind.moreInfo.text = item.additionAddressInfo
            bind.moreInfo.isVisible = !item.additionAddressInfo?.trim().isNullOrEmpty()

            // A prediction with no address ignores taps; otherwise fullInfo is sent when present,
            // falling back to the address.
            itemView.setOnClickListener {
                item.address?.let { address ->
                    onAutocompleteClick(item.fullInfo ?: address)
                }
            }
        }
    }
}
