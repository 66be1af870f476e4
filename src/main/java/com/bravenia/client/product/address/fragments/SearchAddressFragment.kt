/*
 * Runs an address search screen that lists saved addresses, autocomplete predictions and, when
 * location access is granted, the device's current address. On view creation it prepares the list,
 * subscribes to the view model's loading, saved-address, prediction and place streams, checks
 * location permission and then attaches input listeners. Text typed into the focused search field
 * is debounced and sent to the view model for predictions. Picking a saved address, or a
 * prediction once its place is fetched, caches it, posts it under RESULT_ADDRESS and closes the
 * screen.
 */
package com.bravenia.client.product.address.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentSearchAddressBinding
import com.bravenia.client.product.address.adapters.AddressAdapter
import com.bravenia.client.product.address.viewmodel.AddressViewModel
import com.bravenia.core.data.model.address.UserAddressType
import com.bravenia.core.data.model.product.UserAddress
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.animatedChangeAlpha
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.hideKeyboard
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.postResult
import com.bravenia.core.ext.textChanges
import com.bravenia.core.utils.PermissionsUtil
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchAddressFragment : Fragment(R.layout.fragment_search_address) {

    private val viewModel by viewModel<AddressViewModel>()
    private val bind: FragmentSearchAddressBinding by viewBinding(FragmentSearchAddressBinding::bind)

    private val adapter by lazy { AddressAdapter() }
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var updatesCallback: LocationCallback? = null
    /**
     * The launcher is registered as a property initializer, during construction, because
     * registerForActivityResult must be called before the fragment is started.
     */
    private var requestPermissionLauncher = getRequestPermissionLauncher()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupViewModel()
        // Runs after setupViewModel, so the loading and saved-address collectors already exist
        // when location handling leads to getUserAddresses.
        checkPermissions()
        setupListeners()
    }

    override fun onDetach() {
        // The location callback removes itself only after its first result, so this stops updates
        // that are still pending when the fragment detaches before a fix arrives.
        updatesCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
        super.onDetach()
    }

    private fun setupView() {
        bind.addressList.layoutManager = LinearLayoutManager(requireContext())
        bind.addressList.adapter = adapter
        // The cached address becomes the adapter's preselected entry.
        adapter.preselectedAddress = viewModel.getAddressFromCache()
    }

    private fun setupListeners() {
        // Queries pass only if they have more than two characters and the field has focus, so "ab"
        // is dropped and "abc" passes. Text set in code after focus is cleared, as in the click
        // handlers below, sends no new request. The 250 ms debounce means quickly typing "abcd"
        // sends only "abcd".
        bind.searchEditText.getEditText().textChanges()
            .filter { it.isNullOrBlank() == false && (it?.count() ?: 0) > 2 && bind.searchEditText.getEditText().isFocused }
            .debounce(250)
            .onEach { it?.let { query -> viewModel.getPredictions(query) } }
            .launchIn(lifecycleScope)

        bind.backButton.setOnClickListener {
            hideKeyboard()
            onBackPressed()
        }

        // On focus, the toolbar fades out and the content slides up by the toolbar's measured
        // height over 300 ms. The end action resets the offset only while the fragment still has a
        // view, so the binding is not touched after the view is destroyed.
        bind.searchEditText.onFocusChanged = { isFocused ->
            adapter.setIsFocusedSearchField(isFocused)
            bind.cancel.isVisible = isFocused
            bind.toolbar.animatedChangeAlpha(!isFocused, 300)
            bind.mainContentContainer.animate()
                .translationY(if (isFocused) -bind.toolbar.measuredHeight.toFloat() else 0f)
                .withEndAction { view?.let { bind.mainContentContainer.translationY = 0f } }
                .setDuration(300)
        }

        // Clearing the text hides the keyboard, drops focus and empties the list.
        bind.searchEditText.onTextCleared = {
            hideKeyboard()
            bind.searchEditText.clearFocus()
            adapter.clearItems()
        }

        bind.cancel.setOnClickListener {
            hideKeyboard()
            onBackPressed()
        }

        // Focus is cleared before setText so the text flow's filter blocks a second prediction
        // query. The chosen place is resolved by fetchPlace and handled by the onPlace collector.
        adapter.onAutocompleteClick = {
            bind.searchEditText.getEditText().clearFocus()
            bind.searchEditText.setText(it)
            viewModel.fetchPlace(it)
            hideKeyboard()
        }

        // A saved address already has coordinates, so it is cached and returned at once without a
        // place lookup.
        adapter.onSavedAddressClick = {
            bind.searchEditText.getEditText().clearFocus()
            bind.searchEditText.setText(it.address)
            viewModel.saveAddressToCache(it)
            postResult(RESULT_ADDRESS, it)
            onBackPressed()
        }
    }

    private fun setupViewModel() {
        collect(viewModel.loading) {
            it?.let { isLoading -> bind.progressBar.isVisible = isLoading }
        }

        collect(viewModel.onSavedAddresses) {
            it?.let { addresses -> adapter.setSavedAddresses(addresses) }
        }

        collect(viewModel.onPredictions) {
            adapter.setPlaces(it)
        }

        collect(viewModel.onPlace) {
            // A place without coordinates is ignored, as on the delivery map.
            it?.let { place ->
                val address = UserAddress(place.address.orEmpty(), place.coordinates ?: return@collect, UserAddressType.RECENT_SEARCH.code)
                viewModel.saveAddressToCache(address)
                viewModel.saveRecentSearch(address)
                postResult(RESULT_ADDRESS, address)
                onBackPressed()
            }
        }
    }

    /**
     * The result map is not inspected: whatever the user grants, the client is created and
     * getSavedAndCurrentAddress checks the permissions again itself.
     */
    private fun getRequestPermissionLauncher(): ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext())
            getSavedAndCurrentAddress()
        }

    private fun checkPermissions() {
        val permissionsList = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        if (PermissionsUtil.hasPermissions(requireContext(), permissionsList).not()) {
            requestPermissionLauncher.launch(permissionsList)
        } else {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext())
            getSavedAndCurrentAddress()
        }
    }

    private fun getSavedAndCurrentAddress() {
        // Falls back to saved addresses alone only when neither fine nor coarse location is
        // granted; either one is enough to request a location.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.getUserAddresses()
        } else {
            bind.progressBar.isVisible = true
            updatesCallback = getLocationUpdates()

            // Requests high-accuracy updates every 1000 ms, but the callback removes itself after
            // its first result, so in effect one fix is taken.
            val locationRequest = LocationRequest.create()
                .setFastestInterval(FASTEST_INTERVAL)
                .setInterval(UPDATE_INTERVAL_IN_MILLISECONDS)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

            updatesCallback?.let {
                fusedLocationProviderClient?.requestLocationUpdates(
                    locationRequest,
                    it,
                    Looper.getMainLooper()
                )
            }
        }
    }

    private fun getLocationUpdates() = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)

            val location = locationResult.lastLocation
            // The callback may fire after the view is gone, so the progress bar is hidden only
            // while a view exists.
            view?.let { bind.progressBar.isVisible = false }

            // Coordinates are stored as a list of latitude then longitude. If lastLocation is
            // null, currentAddress stays null and only saved addresses are requested.
            val coordinates = location?.let { listOf(it.latitude, it.longitude) }
            var currentAddress: UserAddress? = null

            coordinates?.let {
                val address = viewModel.getLocationAddress(it)
                currentAddress = UserAddress(address, it, UserAddressType.CURRENT.code)
            }
            viewModel.getUserAddresses(currentAddress)
            Log.i(LOG_CURRENT_USER_LOCATION, location.toString())
            fusedLocationProviderClient?.removeLocationUpdates(this)
        }
    }

    companion object {

        private const val LOG_CURRENT_USER_LOCATION = "CURRENT_USER_LOCATION"

        /**
         * Key under which the chosen UserAddress is posted to the caller.
         */
        const val RESULT_ADDRESS = "ADDRESS"

        /**
         * Both intervals are in milliseconds.
         */
        const val FASTEST_INTERVAL = 1000L
        const val UPDATE_INTERVAL_IN_MILLISECONDS = 1000L
    }
}
