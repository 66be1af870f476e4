/*
 * A map-backed form for adding a saved address or editing one, where the mode carried in type
 * picks the titles, navigation actions, success text and whether the shared UserAddressViewModel
 * saves or updates. onViewCreated wires views, the map, view-model collectors, click listeners and
 * fragment-result listeners in that order. With an address id argument, the view model loads that
 * address, which fills the fields and pins it on the map. Picks from the search-map screen and the
 * type dialog return as fragment results that write into viewModel.addressRequest, which isValid
 * checks before the save or update call. The map and current marker are nullable state because the
 * map arrives through an asynchronous callback.
 */
package com.bravenia.client.address.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.bravenia.client.R
import com.bravenia.client.address.viewmodel.UserAddressViewModel
import com.bravenia.client.databinding.FragmentBaseAddressBinding
import com.bravenia.core.data.model.Address
import com.bravenia.core.data.model.address.SavedAddress
import com.bravenia.core.data.model.address.UserAddressType
import com.bravenia.core.data.model.address.toAddressType
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.hideKeyboard
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.onResult
import com.bravenia.core.ext.showSnack
import com.bravenia.core.utils.ImageUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sealed, so the concrete add and update screens are subclasses declared alongside it, each fixing
 * the mode through type.
 */
sealed class BaseAddressFragment(val type: AddressType) :
    Fragment(R.layout.fragment_base_address) {

    companion object {
        /**
         * Argument key under which a Long id of the address to edit is passed.
         */
        const val EXTRA_ADDRESS_ID = "EXTRA_ADDRESS_ID"
    }

    private val bind: FragmentBaseAddressBinding by viewBinding(FragmentBaseAddressBinding::bind)
    private val viewModel by viewModel<UserAddressViewModel>()

    /**
     * Stays null until the getMapAsync callback runs; until then the safe calls in addMarkerToMap
     * add no marker and move no camera.
     */
    private var map: GoogleMap? = null
    private var curPositionMarker: Marker? = null

    private val mapFragment by lazy {
        childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
    }

    /**
     * Resolved once on first access; a missing argument or a value that is not a Long gives null,
     * and then no address is requested.
     */
    private val addressId: Long? by lazy { arguments?.get(EXTRA_ADDRESS_ID) as? Long }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupViewModel()
        setupListeners()
        setupResultFragmentListener()
    }

    private fun setupViewModel() = viewModel.run {
        // Null emissions are ignored, so the fields keep whatever they show.
        collect(onAddress) { it?.run { updateView(it) } }
        collect(loading) { bind.progressBar.isVisible = it }
        collect(onAddressSaved) {
            val text = getString(
                if (type == AddressType.ADD_ADDRESS) R.string.saved_success
                else R.string.updated_success
            )
            showSuccess(text)
        }
        collect(error) { showSnack(it) }

        // Only runs when an id was supplied, so the add flow starts with empty fields.
        addressId?.let { getAddress(it) }
    }

    private fun setupView() {
        val title = if (type == AddressType.ADD_ADDRESS) getString(R.string.save_address)
        else getString(R.string.update_address)

        bind.wrapper.setupTitle(title)
        bind.addLocation.setText(title)

        setupMap()
    }

    /**
     * Fills every field from a loaded address and pins its coordinates on the map.
     */
    private fun updateView(address: SavedAddress) {
        val typeText = getString(address.type.toAddressType().title)
        bind.placeType.setText(typeText)

        // WORK, CAFE and OTHER have their own sentences; every other type goes into a format
        // string with its title.
        val text = when (address.type.toAddressType()) {
            UserAddressType.WORK -> getString(R.string.private_location_work)
            UserAddressType.CAFE -> getString(R.string.private_location_cafe)
            UserAddressType.OTHER -> getString(R.string.private_location_other)
            else -> getString(R.string.private_location_s, typeText)
        }
        bind.privateAddress.text = text

        bind.address.setText(address.address)

        // Coordinates are read as index 0 latitude and index 1 longitude; a null list leaves the
        // map without a pin.
        address.coordinates?.let { addMarkerToMap(LatLng(it[0], it[1])) }
    }

    private fun setupMap() {
        mapFragment.getMapAsync { googleMap ->
            map = googleMap

            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            map?.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    R.raw.google_map_silver_style
                )
            )

            // While the camera moves, the scroll view is told not to intercept touches, so map
            // drags are not taken as page scrolls.
            map?.setOnCameraMoveStartedListener { bind.scrollView.requestDisallowInterceptTouchEvent(true) }

            // Hands touch handling back to the scroll view once the camera settles.
            map?.setOnCameraIdleListener { bind.scrollView.requestDisallowInterceptTouchEvent(false) }
        }
    }

    private fun setupListeners() {
        bind.wrapper.onBackPressed = { onBackPressed() }

        bind.address.setOnClickListener {
            // Each mode uses its own navigation action, since the add and update screens have
            // separate actions to the search-map screen.
            if (type == AddressType.ADD_ADDRESS) findNavController().navigate(R.id.action_addAddressFragment_to_searchMapFragment)
            else findNavController().navigate(R.id.action_updateAddressFragment_to_searchMapFragment)
        }

        bind.placeType.setOnClickListener {
            hideKeyboard()

            // The dialog receives the current type under EXTRA_SELECTED_TYPE; its choice returns
            // through ADDRESS_TYPE_RESULT.
            val fragment = AddressTypeDialogFragment().apply {
                arguments = bundleOf(
                    "EXTRA_SELECTED_TYPE" to viewModel.addressRequest.addressType,
                )
            }
            fragment.show(parentFragmentManager, "AddressTypeDialogFragment")
        }

        bind.addLocation.setOnClickListener {
            hideKeyboard()

            if (isValid()) {
                if (type == AddressType.ADD_ADDRESS) viewModel.saveAddress()
                else viewModel.updateAddress()
            }
        }
    }

    private fun setupResultFragmentListener() {
        // Writes the picked address and coordinates into the pending request, then moves the pin
        // and updates the text field.
        onResult("LOCATION_RESULT") { newAddress: Address ->
            viewModel.addressRequest.apply {
                address = newAddress.address
                coordinates = newAddress.coordinates
            }

            addMarkerToMap(LatLng(newAddress.coordinates[0], newAddress.coordinates[1]))
            // The text is set through post, so it runs on a later pass of the view's message queue
            // instead of immediately.
            bind.address.post { bind.address.setText(newAddress.address) }
        }

        // Stores the chosen type in the request and repeats the label mapping used in updateView.
        onResult("ADDRESS_TYPE_RESULT") { type: UserAddressType ->
            val typeText = getString(type.title)
            viewModel.addressRequest.addressType = type

            bind.placeType.setText(typeText)

            val text = when (type) {
                UserAddressType.WORK -> getString(R.string.private_location_work)
                UserAddressType.CAFE -> getString(R.string.private_location_cafe)
                UserAddressType.OTHER -> getString(R.string.private_location_other)
                else -> getString(R.string.private_location_s, typeText)
            }
            bind.privateAddress.text = text
        }
    }

    private fun addMarkerToMap(location: LatLng) {
        // Removes the previous pin so the map holds at most one marker from this screen.
        curPositionMarker?.remove()
        curPositionMarker = map?.addMarker(
            MarkerOptions()
                .position(location)
                .icon(
                    ImageUtil.bitMapFromVector(
                        requireContext(),
                        R.drawable.ic_pin_address_purple
                    )
                )
        )
        // Zoom level 15 centred on the new pin.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15f))
    }

    /**
     * Checks both fields without stopping at the first failure, so a request missing both the type
     * and the address shows both errors at once.
     */
    private fun isValid(): Boolean {
        var isValid = true
        if (viewModel.addressRequest.addressType == null) {
            isValid = false
            bind.placeType.showError(true, getString(R.string.place_type_required))
        }

        if (viewModel.addressRequest.address == null) {
            isValid = false
            bind.address.showError(true, getString(R.string.place_address_required))
        }

        return isValid
    }

    /**
     * Shows the success dialog, passing it the mode-specific text under EXTRA_SUCCESS_TEXT.
     */
    private fun showSuccess(text: String) {
        val fragment = AddressSuccessDialogFragment().apply {
            arguments = bundleOf("EXTRA_SUCCESS_TEXT" to text)
        }
        fragment.show(parentFragmentManager, "AddressSuccessDialogFragment")
    }
}
