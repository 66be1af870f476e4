/*
 * Backs a map address picker with reverse geocoding, place autocomplete predictions, place
 * details, saved addresses and a position availability check. Each request runs in a coroutine
 * from `launch` and writes its result into a StateFlow. All requests share one `loading` flag.
 * Connectivity failures become one-shot error-screen events sent through a channel.
 */
package com.bravenia.client.delivery.map.viewmodel

import com.google.android.gms.maps.model.LatLng
import com.bravenia.core.data.address.AddressRepository
import com.bravenia.core.data.map.AddressPrediction
import com.bravenia.core.data.map.MapRepository
import com.bravenia.core.data.map.PlaceData
import com.bravenia.core.data.model.Address
import com.bravenia.core.data.model.address.SavedAddress
import com.bravenia.core.exception.NoConnectivityException
import com.bravenia.core.utils.GeocodeManager
import com.bravenia.core.viewmodel.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow
import java.util.concurrent.atomic.AtomicInteger

class MapViewModel(private val geocoder: GeocodeManager) : BaseViewModel() {

    var selectedAddress: Address? = null

    private val repository = MapRepository()
    private val addressRepository = AddressRepository()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _onPredictions = MutableStateFlow<List<AddressPrediction>>(ArrayList())
    val onPredictions = _onPredictions.asStateFlow()

    /**
     * Tags each `getPredictions` call so that only the newest one may publish results or clear
     * `loading`. For example, if call 1 finishes after call 2 has started, 1 != 2 and its output
     * is dropped.
     */
    private val predictionRequest = AtomicInteger(0)

    private val _onSavedAddress = MutableStateFlow<List<SavedAddress>>(ArrayList())
    val onSavedAddress = _onSavedAddress.asStateFlow()

    private val _onPlace = MutableStateFlow<PlaceData?>(null)
    val onPlace = _onPlace.asStateFlow()

    /**
     * With no buffer, `send` suspends until a collector receives the event. With `receiveAsFlow`,
     * each event reaches a single collector and is not replayed.
     */
    private val _showErrorScreen = Channel<Boolean>()
    val showErrorScreen = _showErrorScreen.receiveAsFlow()

    fun getLocationAddress(
        position: LatLng,
        needPostalCode: Boolean = false
    ): String {
        // The error callback is reassigned on every call. It wraps the suspending `send` in
        // `launch` because the callback itself is not a coroutine.
        geocoder.onError = { launch { _showErrorScreen.send(true) } }
        return geocoder.getLocationAddress(position, needPostalCode)
    }

    fun getPredictions(constraint: CharSequence) {
        // The number is taken before launching, so the order of calls, not the order of responses,
        // decides which result wins.
        val request = predictionRequest.incrementAndGet()
        launch {
            _loading.value = true
            repository.getPredictions(constraint.toString())
                .onCompletion { if (request == predictionRequest.get()) _loading.value = false }
                .collect {
                    if (request == predictionRequest.get()) _onPredictions.value = it
                }
        }
    }

    fun fetchPlace(address: String) {
        launch {
            _loading.value = true
            repository.fetchPlace(address)
                .onCompletion { _loading.value = false }
                .catch { error ->
                    if (error is NoConnectivityException) _showErrorScreen.send(true)
                    else handleError(error)
                }
                .collect { place ->
                    _onPlace.value = place
                }
        }
    }

    fun getSavedAddresses() {
        launch {
            _loading.value = true
            addressRepository.getAddressList()
                .onCompletion { _loading.value = false }
                .collect {
                    _onSavedAddress.value = it
                }
        }
    }

    fun checkPlaceAvailabilityPosition(
        lat: Double,
        lon: Double
    ) {
        launch {
            _loading.value = true
            repository.checkPlaceAvailabilityPosition(lat, lon)
                .onCompletion { _loading.value = false }
                .catch { error ->
                    if (error is NoConnectivityException) _showErrorScreen.send(true)
                    else handleError(error)
                }
                .collect { }
        }
    }
}
