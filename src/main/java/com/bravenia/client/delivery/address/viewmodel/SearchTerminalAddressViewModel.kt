/*
 * Loads parcel machines once from MapRepository and keeps them in initialDataSet. Search text is
 * then filtered against that copy without fetching again. Fetched and filtered lists go out on the
 * same replayed flow, and loading is true while the fetch runs.
 */
package com.bravenia.client.delivery.address.viewmodel

import com.bravenia.core.data.map.MapRepository
import com.bravenia.core.data.model.Address
import com.bravenia.core.data.model.address.ParcelMachine
import com.bravenia.core.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion

class SearchTerminalAddressViewModel : BaseViewModel() {

	private val repository = MapRepository()

	var selectedAddress: Address? = null

	private var initialDataSet: List<ParcelMachine> = emptyList()

	private val _loading = MutableStateFlow(false)
	val loading: StateFlow<Boolean> = _loading.asStateFlow()

	// The last list is replayed, so a collector that starts after the fetch has answered still
	// gets it.
	private val _onParcelMachines = MutableSharedFlow<List<ParcelMachine>>(replay = 1)
	val onParcelMachines: SharedFlow<List<ParcelMachine>> = _onParcelMachines.asSharedFlow()

	fun fetchAllParcelMachines() {
		launch {
			_loading.value = true
			repository
				.fetchAllParcelMachines()
				.onCompletion {
					// onCompletion runs whether the flow ends normally, fails or is cancelled, so
					// loading is always reset.
					_loading.value = false
				}
				.collect {
					// A null result is emitted and stored as an empty list.
					_onParcelMachines.emit(it.orEmpty())
					initialDataSet = it.orEmpty()
				}
		}
	}

	fun filterParcelMachines(searchString: CharSequence? = null) {
		launch {
			// Null or empty text restores the full list.
			if (searchString.isNullOrEmpty()) {
				_onParcelMachines.emit(initialDataSet)
			} else {
				// The match is a case-insensitive substring, so "abc" matches "ABCD"; machines
				// with a null name never match.
				val filtered = initialDataSet.filter { dto ->
					dto.name?.contains(searchString, ignoreCase = true) ?: false
				}
				_onParcelMachines.emit(filtered)
			}
		}
	}

}
