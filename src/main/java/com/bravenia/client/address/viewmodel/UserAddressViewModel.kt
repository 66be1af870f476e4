/*
 * Holds the state for creating, editing, listing and deleting user addresses, running each
 * AddressRepository call inside launch and exposing the results as flows. Each repository call
 * sets loading to true and clears it in onCompletion, which also runs on failure or cancellation.
 * Save and update both send the shared mutable addressRequest and report success through a
 * rendezvous channel, so each Unit reaches a single collector. Editing needs getAddress first,
 * because it seeds addressRequest and stores the address whose id updateAddress reads.
 */
package com.bravenia.client.address.viewmodel

import com.bravenia.core.data.address.AddressRepository
import com.bravenia.core.data.model.address.SaveAddressRequest
import com.bravenia.core.data.model.address.SavedAddress
import com.bravenia.core.data.model.address.UserAddressType
import com.bravenia.core.data.model.address.toAddressType
import com.bravenia.core.viewmodel.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion

class UserAddressViewModel : BaseViewModel() {

    /**
     * Filled by getAddress and sent unchanged by saveAddress and updateAddress; nothing here
     * resets it after a save.
     */
    val addressRequest = SaveAddressRequest()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _onAddressSaved = Channel<Unit>()
    val onAddressSaved = _onAddressSaved.receiveAsFlow()

    private val _onAddress = MutableStateFlow<SavedAddress?>(null)
    val onAddress = _onAddress.asStateFlow()

    private val _onAddressList = MutableStateFlow<List<SavedAddress>?>(null)
    val onAddressList = _onAddressList.asStateFlow()

    private val repository = AddressRepository()

    val addressTypes get() = UserAddressType.getTypes()

    fun saveAddress() {
        launch {
            _loading.value = true

            repository.saveAddress(addressRequest)
                .onCompletion {
                    _loading.value = false
                }
                .collect { _onAddressSaved.send(Unit) }
        }
    }

    fun updateAddress() {
        launch {
            // Without a prior getAddress result that has an id, the update is skipped and loading
            // is never set.
            val address = _onAddress.value ?: return@launch
            val addressId = address.id ?: return@launch

            _loading.value = true

            repository.updateAddress(addressId, addressRequest)
                .onCompletion {
                    _loading.value = false
                }
                .collect { _onAddressSaved.send(Unit) }
        }
    }

    fun getAddress(addressId: Long) {
        launch {
            _loading.value = true

            repository.getAddress(addressId)
                .onCompletion {
                    _loading.value = false
                }
                .collect { address ->
                    if (addressRequest.addressType == null && addressRequest.coordinates == null && addressRequest.address == null) {
                        addressRequest.addressType = address.type.toAddressType()
                        addressRequest.coordinates = address.coordinates
                        addressRequest.address = address.address
                    }

                    _onAddress.value = address
                }
        }
    }

    fun getAddressList() {
        launch {
            _loading.value = true

            repository.getAddressList()
                .onCompletion {
                    _loading.value = false
                }
                .collect { addressList -> _onAddressList.value = addressList }
        }
    }

    fun deleteAddress(addressId: Long?) {
        // A null id returns before launching, so loading never turns on.
        if (addressId == null) return

        launch {
            _loading.value = true

            // Loading is cleared here only when no reload was started; otherwise the reloaded
            // list's completion resets it.
            var reloaded = false
            repository.deleteAddress(addressId)
                .onCompletion {
                    if (!reloaded) _loading.value = false
                }
                .collect {
                    reloaded = true
                    // Starts a separate coroutine whose own onCompletion clears loading, so the
                    // indicator stays on until the refreshed list arrives.
                    getAddressList()
                }
        }
    }
}
