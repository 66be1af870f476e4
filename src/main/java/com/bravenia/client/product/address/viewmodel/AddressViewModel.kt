/*
 * Holds address state for a screen and exposes it as read-only flows: the merged address list, a
 * loading flag, place predictions and the fetched place. Each lookup starts a coroutine through
 * launch, sets loading to true, collects a repository flow into the matching state, and clears
 * loading in onCompletion. Cached and recently searched addresses are kept in PrefsDataStore as
 * Gson JSON strings and parsed back when read. Prediction calls share an atomic counter, so only
 * the newest request publishes results or clears loading.
 */
package com.bravenia.client.product.address.viewmodel

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bravenia.core.data.address.AddressRepository
import com.bravenia.core.data.map.AddressPrediction
import com.bravenia.core.data.map.MapRepository
import com.bravenia.core.data.map.PlaceData
import com.bravenia.core.data.model.address.toUserAddress
import com.bravenia.core.data.model.product.UserAddress
import com.bravenia.core.utils.GeocodeManager
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.getRecentSearchAddresses
import com.bravenia.core.utils.loadLastKnowAddress
import com.bravenia.core.utils.saveAddressToCache
import com.bravenia.core.utils.saveRecentAddressSearch
import com.bravenia.core.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion
import java.util.concurrent.atomic.AtomicInteger

class AddressViewModel(
    private val geocoder: GeocodeManager,
    private val dataStore: PrefsDataStore
) : BaseViewModel() {
    private val repository = MapRepository()
    private val addressRepository = AddressRepository()

    /**
     * Null until getUserAddresses delivers its first list.
     */
    private val _onSavedAddresses = MutableStateFlow<ArrayList<UserAddress>?>(null)
    val onSavedAddresses: StateFlow<ArrayList<UserAddress>?> = _onSavedAddresses.asStateFlow()

    private val _loading = MutableStateFlow<Boolean?>(null)
    val loading: StateFlow<Boolean?> = _loading.asStateFlow()

    /**
     * No replay is configured, so predictions emitted while nothing is collecting are not
     * delivered to later collectors.
     */
    private val _onPredictions = MutableSharedFlow<List<AddressPrediction>>()
    val onPredictions: SharedFlow<List<AddressPrediction>> = _onPredictions.asSharedFlow()

    /**
     * Sequence number of the latest getPredictions call. If calls 1 and 2 overlap, call 1 sees the
     * counter at 2 and neither emits nor clears loading, so stale predictions never replace newer
     * ones.
     */
    private val predictionRequest = AtomicInteger(0)

    private val _onPlace = MutableStateFlow<PlaceData?>(null)
    val onPlace: StateFlow<PlaceData?> = _onPlace.asStateFlow()

    /**
     * Stored as JSON text in the same shape that getAddressFromCache parses back.
     */
    fun saveAddressToCache(userAddress: UserAddress) {
        dataStore.saveAddressToCache(Gson().toJson(userAddress))
    }

    fun saveRecentSearch(userAddress: UserAddress) {
        dataStore.saveRecentAddressSearch(Gson().toJson(userAddress))
    }

    fun getAddressFromCache(): UserAddress? {
        val locationJSON = dataStore.loadLastKnowAddress()
        // Null or empty stored text means nothing is cached, so no parse is attempted.
        return if (locationJSON.isNullOrEmpty()) {
            null
        } else {
            val type = object : TypeToken<UserAddress>() {}.type
            Gson().fromJson<Any>(locationJSON, type) as UserAddress
        }
    }

    fun getLocationAddress(position: List<Double>): String {
        // Index 0 is taken as latitude and index 1 as longitude, in the order the LatLng
        // constructor expects; a list with fewer than two entries throws.
        return geocoder.getLocationAddress(LatLng(position[0], position[1]))
    }

    fun getPredictions(constraint: CharSequence) {
        val request = predictionRequest.incrementAndGet()
        launch {
            _loading.value = true
            repository.getPredictions(constraint.toString())
                .onCompletion {
                    if (request == predictionRequest.get()) _loading.value = false
                }
                .collect {
                    if (request == predictionRequest.get()) _onPredictions.emit(it)
                }
        }
    }

    fun fetchPlace(address: String) {
        launch {
            // No request counter is checked here, so when calls overlap, each completion clears
            // loading and every emission replaces onPlace.
            _loading.value = true
            repository.fetchPlace(address)
                .onCompletion {
                    _loading.value = false
                }
                .collect {
                    _onPlace.value = it
                }
        }
    }

    fun getUserAddresses(currentLocation: UserAddress? = null) {
        launch {
            _loading.value = true
            addressRepository.getAddressList()
                .onCompletion {
                    _loading.value = false
                }
                .collect {
                    // Current location first, then server addresses, then recent searches
                    val list: ArrayList<UserAddress> = arrayListOf()
                    currentLocation?.let {
                        list.add(currentLocation)
                    }
                    list.addAll(it.map { savedAddress -> savedAddress.toUserAddress() })
                    // Recent searches are read again from the data store on every emission, so
                    // searches saved since the last call are included.
                    list.addAll(getSavedAddresses())
                    _onSavedAddresses.value = list
                }
        }
    }

    /**
     * A null result from the store gives an empty list; each entry is parsed as one UserAddress
     * JSON string.
     */
    private fun getSavedAddresses(): ArrayList<UserAddress> {
        val list: ArrayList<UserAddress> = arrayListOf()
        dataStore.getRecentSearchAddresses()?.forEach {
            val type = object : TypeToken<UserAddress>() {}.type
            list.add(Gson().fromJson<Any>(it, type) as UserAddress)
        }
        return list
    }

}
