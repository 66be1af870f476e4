/*
 * Shows parcel machines as rows, marks the row whose name and coordinates both equal
 * preselectedAddress, and reports a tapped row through onAutocompleteClick. The list is swapped as
 * a whole by setPlaces or clearItems. Each setter redraws every row, so marks and margins are
 * recomputed from the current state.
 */
package com.bravenia.client.delivery.address.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.client.R
import com.bravenia.client.databinding.LayoutItemParcelMachineItemBinding
import com.bravenia.core.data.model.Address
import com.bravenia.core.data.model.address.ParcelMachine
import com.bravenia.core.ext.getDp

class SearchTerminalAddressAdapter : RecyclerView.Adapter<SearchTerminalAddressAdapter.AddressViewHolder>() {

	private var items: List<ParcelMachine> = emptyList()
	var preselectedAddress: Address? = null

	private var isFocusedSearchField = false

	var onAutocompleteClick: (ParcelMachine) -> Unit = { }

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): AddressViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.layout_item_parcel_machine_item, parent, false)
		return AddressViewHolder(view)
	}

	override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
		// The position goes to the holder so it can tell whether this is the last row.
		holder.setup(items[position], position)
	}

	override fun getItemCount() = items.size

	fun setPlaces(places: List<ParcelMachine>) {
		items = places
		notifyDataSetChanged()
	}

	fun clearItems() {
		items = emptyList()
		notifyDataSetChanged()
	}

	fun setIsFocusedSearchField(isFocusedSearchField: Boolean) {
		this.isFocusedSearchField = isFocusedSearchField
		notifyDataSetChanged()
	}

	/**
	 * Returns the index of the first item whose name and coordinates both match
	 * preselectedAddress, or -1 if none matches.
	 */
	fun findItemPosition(): Int {
		for ((index, item) in items.withIndex()) {
			if (preselectedAddress?.address == item.name &&
				preselectedAddress?.coordinates == item.coordinates) {
				return index
			}
		}
		return -1
	}

	inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		private val bind = LayoutItemParcelMachineItemBinding.bind(itemView)

		fun setup(item: ParcelMachine, position: Int) {

			bind.location.text = item.name
			// Uses the same match rule as findItemPosition, so the marked row is the one whose
			// index that method returns.
			val isSelected = preselectedAddress?.address == item.name &&
				preselectedAddress?.coordinates == item.coordinates
			bind.selected.isVisible = isSelected

			// The listener is set again on every bind, so a recycled holder reports its current
			// item.
			itemView.setOnClickListener {
				onAutocompleteClick(item)
			}

			// Only the last row gets a 70dp bottom margin; with 5 items that is position 4. Other
			// rows are set back to 0 because a recycled holder may still carry the margin.
			val isLast = position == items.size - 1
			val layoutParams = bind.root.layoutParams as RecyclerView.LayoutParams
			layoutParams.setMargins(0, 0, 0, if (isLast) 70.getDp() else 0)
			bind.root.layoutParams = layoutParams

		}

	}

}
