/*
 * Lets the user choose an address on a Google map, with a pin that stays at the camera centre, and
 * posts the chosen Address back as a fragment result. onViewCreated subscribes to the view model,
 * wires the listeners and checks permissions. With permissions granted, it creates the fused
 * location client and loads the map. The pin is first placed from a preselected address, a
 * current-location fix or DEFAULT_LOCATION; after that, each time the camera stops it
 * reverse-geocodes the pin position through the view model. The shared state is
 * viewModel.selectedAddress, curPositionMarker and two flags, canSetAddress and
 * canSetCurrentLocation, which decide whether camera moves and location fixes may overwrite the
 * current selection.
 */
package com.bravenia.client.delivery.map

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.bravenia.client.R
import com.bravenia.client.databinding.SearchMapFragmentBinding
import com.bravenia.client.delivery.map.viewmodel.MapViewModel
import com.bravenia.core.data.map.PlaceData
import com.bravenia.core.data.model.Address
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.getStreetFromAddress
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.onResult
import com.bravenia.core.ext.onSwipeUp
import com.bravenia.core.ext.postResult
import com.bravenia.core.ext.showSnack
import com.bravenia.core.ext.stretchUpAnimation
import com.bravenia.core.utils.ImageUtil
import com.bravenia.core.utils.PermissionsUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Reads the optional EXTRA_PREDEFINED_ADDRESS and EXTRA_CHECK_DELIVERY_AREA arguments and returns
 * the confirmed Address under LOCATION_RESULT.
 */
class SearchMapFragment : Fragment(R.layout.search_map_fragment) {

    private val bind by viewBinding(SearchMapFragmentBinding::bind)

    private val viewModel: MapViewModel by viewModel()

    /**
     * Created by whichever of setupInitialLocation, setupPreselectedAddress or selectLocation
     * first runs after the map is ready; later calls only move it.
     */
    private var curPositionMarker: Marker? = null

    /**
     * Callback for Location events.
     */
    private var updatesCallback: LocationCallback? = null

    /**
     * Provides access to the Fused Location Provider API.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null

    /**
     * Registered as a field initializer so that registration happens before the fragment is
     * created, as the Activity Result API requires.
     */
    private val requestPermissionLauncher = getRequestPermissionLauncher()

    private var map: GoogleMap? = null

    /**
     * Set just before opening the app settings screen, so that onResume rechecks permissions once
     * on return and not on every resume.
     */
    private var backFromSettings = false

    /**
     * When false, the next camera-idle event is skipped and sets it back to true, so the camera
     * move made for a preselected or picked place does not replace that place's text with a
     * reverse-geocoded one.
     */
    private var canSetAddress = false

    /**
     * A missing value, or one that is not an Address, gives null.
     */
    private val selectedAddress: Address? by lazy { arguments?.get(EXTRA_PREDEFINED_ADDRESS) as? Address }

    /**
     * Only an explicit true enables delivery-area checks; null and false are treated alike.
     */
    private val checkDeliveryArea: Boolean? by lazy { arguments?.get(EXTRA_CHECK_DELIVERY_AREA) as? Boolean }

    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    /**
     * While true, location fixes may move the pin and replace the selection. A search pick clears
     * it and the my-location button sets it again.
     */
    private var canSetCurrentLocation = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModel()
        setupListeners()
        checkPermissions()
        setupView()
        canSetAddress = selectedAddress == null
    }

    override fun onDestroy() {
        // Stops any location request still pending; the callback also removes itself after its
        // first result.
        updatesCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (backFromSettings) {
            checkPermissions()
            backFromSettings = false
        }
    }

    private fun setupView() {
        bind.mainBottomSheet.onSwipeUp {
            bind.mainBottomSheet.stretchUpAnimation()
        }
    }

    private fun setupViewModel() {
        // Null place emissions are ignored.
        collect(viewModel.onPlace) { data ->
            data?.let { selectLocation(it) }
        }
        collect(viewModel.error) { showSnack(it) }
        collect(viewModel.loading) { bind.confirm.showLoading(it) }
        // While the error screen is shown, the my-location button is hidden.
        collect(viewModel.showErrorScreen) { show ->
            bind.unexpectedErrorScreen.isVisible = show
            bind.myLocation.isVisible = !show
        }
    }

    private fun setupListeners() {
        bind.backButton.setOnClickListener { onBackPressed() }

        bind.confirm.setOnClickListener {
            // If there is no selection, nothing is posted, but the screen still closes.
            viewModel.selectedAddress?.let { postResult(LOCATION_RESULT, it) }
            onBackPressed()
        }

        bind.searchIcon.setOnClickListener {
            SearchAddressDialogFragment().apply {
                // The dialog starts from the current selection; its choice comes back through the
                // "PICKED_ADDRESS" handler below.
                arguments = bundleOf(EXTRA_PREDEFINED_ADDRESS to viewModel.selectedAddress)
            }.also {
                it.show(parentFragmentManager, "SearchAddressDialogFragment")
            }
        }

        bind.myLocation.setOnClickListener {
            canSetCurrentLocation = true
            setupCurrentPosition()
        }

        // A search pick turns off location fixes and cancels pending updates, so a late fix cannot
        // pull the pin away from the picked place.
        onResult("PICKED_ADDRESS") { data: PlaceData ->
            canSetCurrentLocation = false
            updatesCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
            selectLocation(data)
        }

        bind.openSettings.setOnClickListener {
            backFromSettings = true
            startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:com.bravenia.client"),
                ),
            )
        }

        // Hides the permission screen and builds the map without a location client. Without
        // permission, setupCurrentPosition and the defaultAddress step both centre on
        // DEFAULT_LOCATION.
        bind.setLater.setOnClickListener {
            bind.errorScreen.isVisible = false
            setupMap(DEFAULT_LOCATION)
        }

        bind.requestPermissionsButton.setOnClickListener {
            requestPermissionLauncher.launch(locationPermissions)
        }
    }

    /**
     * Inside the map callback, the pin is placed first, then camera listeners are attached, then
     * the optional defaultAddress is applied.
     */
    private fun setupMap(defaultAddress: LatLng? = null) {
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync { googleMap ->
            this.map = googleMap
            this.map?.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    R.raw.google_map_silver_style,
                ),
            )

            // A preselected address takes priority; otherwise a location fix is requested, or
            // DEFAULT_LOCATION is used when permission is missing.
            selectedAddress?.let { setupPreselectedAddress(it) } ?: setupCurrentPosition()

            setupCameraMove()
            defaultAddress?.let { setupInitialLocation(it) }
        }
    }

    private fun setupCameraMove() {
        // Moves the marker to the camera target on every frame, so the user pans the map under a
        // pin that looks fixed.
        this.map?.setOnCameraMoveListener {
            this.map?.cameraPosition?.target?.let { curPositionMarker?.position = it }
        }
        // For example, after selectLocation sets canSetAddress to false, its moveCamera leads to
        // one idle event that only flips the flag. The next idle, after the user pans, geocodes
        // the new position, updates any existing selection in place and optionally checks the
        // delivery area.
        this.map?.setOnCameraIdleListener {
            curPositionMarker?.let { marker ->
                if (canSetAddress) {
                    val address =
                        viewModel.getLocationAddress(
                            marker.position,
                            needPostalCode = true,
                        )
                    if (checkDeliveryArea == true) {
                        viewModel.checkPlaceAvailabilityPosition(
                            marker.position.latitude,
                            marker.position.longitude,
                        )
                    }
                    viewModel.selectedAddress?.let {
                        it.address = address
                        it.coordinates =
                            listOf(marker.position.latitude, marker.position.longitude)
                    }
                    bind.addressTextView.text = address.getStreetFromAddress()
                } else {
                    canSetAddress = true
                }
            }
        }
    }

    private fun setupCurrentPosition() {
        // Falls back to DEFAULT_LOCATION only when neither fine nor coarse location is granted.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            setupInitialLocation(DEFAULT_LOCATION)
        } else {
            bind.progressBar.visibility = View.VISIBLE
            // The callback removes itself after its first result, so in practice this request
            // yields a single fix.
            val locationRequest =
                LocationRequest.create()
                    .setFastestInterval(FASTEST_INTERVAL)
                    .setInterval(UPDATE_INTERVAL_IN_MILLISECONDS)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

            updatesCallback = getLocationUpdates()
            updatesCallback?.let {
                // Updates arrive on the main looper, so the callback can touch views directly.
                fusedLocationProviderClient?.requestLocationUpdates(
                    locationRequest,
                    it,
                    Looper.getMainLooper(),
                )
            }
        }
    }

    private fun getLocationUpdates() = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // A null view means the fragment's view is gone, so the callback unregisters itself
            // without touching the binding.
            if (view == null) {
                fusedLocationProviderClient?.removeLocationUpdates(this)
                return
            }
            val location = locationResult.lastLocation
            // When fixes are disabled, this one is discarded, but the progress bar is still hidden
            // and updates are still removed.
            if (canSetCurrentLocation) {
                bind.progressBar.visibility = View.VISIBLE
                val latLng =
                    if (location != null) {
                        LatLng(
                            location.latitude,
                            location.longitude,
                        )
                    } else {
                        // A result with no last location centres on the fallback point.
                        DEFAULT_LOCATION
                    }
                Log.i(TAG, "Current location: $latLng")
                setupInitialLocation(latLng)
            }
            bind.progressBar.visibility = View.GONE
            fusedLocationProviderClient?.removeLocationUpdates(this)
        }
    }

    /**
     * Replaces the selection with a new Address for the location, zooms to level 15 and moves the
     * marker there, or creates it.
     */
    private fun setupInitialLocation(location: LatLng) {
        val address = viewModel.getLocationAddress(location, needPostalCode = true)
        if (canSetCurrentLocation) {
            viewModel.selectedAddress =
                Address(
                    address,
                    listOf(location.latitude, location.longitude),
                )
            map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    location,
                    15f,
                ),
            )
            // Does nothing while the marker is null; the block below then creates it.
            curPositionMarker?.position = location
            if (curPositionMarker == null) {
                curPositionMarker = map?.addMarker(
                    MarkerOptions().position(location).icon(
                        ImageUtil.bitMapFromVector(requireContext(), R.drawable.ic_pin_address_purple),
                    ),
                )
            }
        }
    }

    /**
     * Expects coordinates to hold latitude at index 0 and longitude at index 1; it always adds a
     * new marker.
     */
    private fun setupPreselectedAddress(address: Address) {
        viewModel.selectedAddress = address
        with(LatLng(address.coordinates[0], address.coordinates[1])) {
            bind.addressTextView.text = address.address.getStreetFromAddress()
            map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    this,
                    15f,
                ),
            )
            curPositionMarker = map?.addMarker(
                MarkerOptions().position(this).icon(
                    ImageUtil.bitMapFromVector(requireContext(), R.drawable.ic_pin_address_purple),
                ),
            )
        }
    }

    /**
     * If the place or its coordinates are null, it only hides the progress bar. Otherwise it
     * updates the selection in place, or creates one, with a null address stored as an empty
     * string.
     */
    private fun selectLocation(location: PlaceData?) {
        location?.coordinates?.let { coordinates ->
            viewModel.selectedAddress?.apply {
                this.address = location.address ?: ""
                this.coordinates = listOf(coordinates[0], coordinates[1])
            } ?: run {
                viewModel.selectedAddress = Address(
                    location.address ?: "",
                    listOf(coordinates[0], coordinates[1]),
                )
            }

            if (checkDeliveryArea == true) {
                viewModel.checkPlaceAvailabilityPosition(coordinates[0], coordinates[1])
            }
            bind.addressTextView.text = location.address.getStreetFromAddress()
            // Makes the idle event that follows the moveCamera below keep this place's text
            // instead of geocoding it.
            canSetAddress = false
            val latLng = LatLng(coordinates[0], coordinates[1])
            if (curPositionMarker != null) {
                curPositionMarker?.position = latLng
            } else {
                curPositionMarker = map?.addMarker(
                    MarkerOptions().position(latLng).icon(
                        ImageUtil.bitMapFromVector(requireContext(), R.drawable.ic_pin_address_purple),
                    ),
                )
            }
            map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latLng,
                    15f,
                ),
            )
        }
        bind.progressBar.visibility = View.GONE
    }

    /**
     * The location client is created before setupMap so that setupCurrentPosition has a client to
     * request updates from.
     */
    private fun checkPermissions() {
        if (PermissionsUtil.hasPermissions(requireContext(), locationPermissions)) {
            bind.errorScreen.isVisible = false
            bind.myLocation.isVisible = true
            fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(requireContext())
            setupMap()
        } else {
            bind.errorScreen.isVisible = true
            bind.myLocation.isVisible = false
        }
    }

    /**
     * Runs whatever the grant outcome is. If nothing was granted, setupCurrentPosition later falls
     * back to DEFAULT_LOCATION.
     */
    private fun getRequestPermissionLauncher(): ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) {
            bind.errorScreen.isVisible = false
            bind.myLocation.isVisible = true
            fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(requireContext())
            setupMap()
        }

    companion object {
        const val TAG = "SearchMapFragment"
        const val LOCATION_RESULT = "LOCATION_RESULT"
        const val EXTRA_PREDEFINED_ADDRESS = "PREDEFINED_ADDRESS"
        const val EXTRA_CHECK_DELIVERY_AREA = "CHECK_DELIVERY_AREA"
        const val EXTRA_IS_PARCEL_TERMINAL = "IS_PARCEL_TERMINAL"

        /**
         * Fallback centre used when permission is missing, a fix has no location, or the user
         * chooses to set the address later.
         */
        private val DEFAULT_LOCATION = LatLng(56.9496, 24.1052)

        // The desired interval for location updates. Inexact. Updates may be more or less frequent.
        private const val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 1000

        // The fastest rate for active location updates. Updates will never be more frequent
        // than this value.
        private const val FASTEST_INTERVAL: Long = 1000
    }
}
