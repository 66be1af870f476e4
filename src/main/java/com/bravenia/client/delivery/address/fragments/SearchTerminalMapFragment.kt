/*
 * Shows parcel machines on a Google map so the user can pick one as a delivery address, then posts
 * the choice back under LOCATION_RESULT. onViewCreated wires view-model collectors and click
 * listeners, then checks location permissions; both the granted path and the permission callback
 * end in setupMap. Once the map loads, setupMap places the user marker, builds the cluster manager
 * and asks the view model for machines. When they arrive, setupMapIcons adds them to the cluster
 * manager, grows the shared bounds and frames the camera. The map, clusterManager, bounds and
 * selectedItem fields are shared by all these steps and stay null or empty until the map callback
 * runs.
 */
package com.bravenia.client.delivery.address.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.bravenia.client.R
import com.bravenia.client.databinding.SearchMapTerminalFragmentBinding
import com.bravenia.client.delivery.address.viewmodel.SearchTerminalAddressViewModel
import com.bravenia.core.data.TerminalLocationPoint
import com.bravenia.core.data.model.Address
import com.bravenia.core.data.model.address.ParcelMachine
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.onSwipeUp
import com.bravenia.core.ext.postResult
import com.bravenia.core.ext.showSnack
import com.bravenia.core.ext.stretchUpAnimation
import com.bravenia.core.map.TerminalMapClusterRenderer
import com.bravenia.core.utils.ImageUtil
import com.bravenia.core.utils.PermissionsUtil
import com.bravenia.core.view.map.TouchableMapFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchTerminalMapFragment : Fragment(R.layout.search_map_terminal_fragment) {

    private val bind by viewBinding(SearchMapTerminalFragmentBinding::bind)
    private val viewModel: SearchTerminalAddressViewModel by viewModel()

    /**
     * Predefined address from the arguments, or null when none was passed. It stays fixed; the
     * view model keeps its own copy that changes on each tap. When it is set, the camera centres
     * on it instead of fitting all bounds.
     */
    private val selectedAddress by lazy {
        arguments?.get(EXTRA_PREDEFINED_ADDRESS) as? Address
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors are registered before the map starts loading, so parcel machines fetched
        // later in setupMap are already observed.
        setupViewModel()
        setupListeners()
        checkPermissions()
        setupView()
    }

    private fun setupView(){
        bind.mainBottomSheet.onSwipeUp {
            bind.mainBottomSheet.stretchUpAnimation()
        }
    }

    private fun setupViewModel() = with(viewModel) {
        collect(error) { showSnack(it) }
        collect(onParcelMachines) { it?.let { setupMapIcons(it) } }
        // Seeds the view model with the predefined address, so pressing confirm without tapping a
        // machine still posts that address.
        this.selectedAddress = this@SearchTerminalMapFragment.selectedAddress
    }

    /**
     * Registered as a field initializer so it exists before the fragment starts. The callback
     * ignores which permissions were granted: setupMap runs either way, and setupCurrentPosition
     * checks again and falls back to DEFAULT_LOCATION.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext())
        setupMap()
    }

    private fun setupListeners() {
        bind.backButton.setOnClickListener {
            onBackPressed()
        }

        bind.confirm.setOnClickListener {
            // Posts only when something is selected; the screen is closed either way.
            viewModel.selectedAddress?.let { postResult(LOCATION_RESULT, it) }
            onBackPressed()
        }

        bind.myLocation.setOnClickListener {
            // Does nothing until the current-position marker exists.
            curPositionMarker?.position?.let { point ->
                moveCameraToPoint(point, MY_LOCATION_ZOOM)
            }
        }

    }

    private fun setupMap() {
        // If the child is not a TouchableMapFragment, mapFragment stays null and the map is never
        // set up.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as? TouchableMapFragment

        mapFragment?.getMapAsync { googleMap ->

            map = googleMap
            googleMap?.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(), R.raw.google_map_silver_style
                )
            )
            // Re-cluster only when the zoom level actually changed after a camera move
            map?.setOnCameraMoveStartedListener {
                // Each move start installs a new idle listener in place of the old one.
                // Reclustering happens only on a zoom change: with lastZoomLevel at -1, a first
                // idle at zoom 12 reclusters and stores 12, and a later pan at 12 skips it.
                map?.setOnCameraIdleListener {
                    val zoomLevel = map?.cameraPosition?.zoom
                    if (zoomLevel != null && zoomLevel != lastZoomLevel) {
                        clusterManager?.cluster()
                        lastZoomLevel = zoomLevel
                    }
                }
            }

            // Runs inside the map callback, so map is set before the marker is added. The cluster
            // manager is built before the fetch, so arriving machines have somewhere to go.
            setupCurrentPosition()
            setupClusterManager()
            viewModel.fetchAllParcelMachines()
        }
    }

    private fun setupCurrentPosition() {
        // Falls back to DEFAULT_LOCATION only when neither fine nor coarse location is granted.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            setupInitialLocation(DEFAULT_LOCATION)
        } else {
            bind.progressBar.visibility = View.VISIBLE
            // Both intervals are 1000 ms, but the callback removes itself after the first result,
            // so in practice this asks for one fix.
            val locationRequest: LocationRequest = LocationRequest.create().apply {
                fastestInterval = FASTEST_INTERVAL
                interval = UPDATE_INTERVAL_IN_MILLISECONDS
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }

            updatesCallback = getLocationUpdates()
            updatesCallback?.let {
                fusedLocationProviderClient?.requestLocationUpdates(
                    locationRequest,
                    it,
                    Looper.getMainLooper()
                )
            }
        }
    }

    private fun getLocationUpdates() =
        object : LocationCallback() {
            @SuppressLint("LongLogTag")
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // The view is gone, so unregister and return before touching the binding.
                if (view == null) {
                    fusedLocationProviderClient?.removeLocationUpdates(this)
                    return
                }
                val lastLocation = locationResult.lastLocation
                bind.progressBar.visibility = View.VISIBLE
                // A result with no last location falls back to DEFAULT_LOCATION.
                val location: LatLng = lastLocation?.let {
                    LatLng(it.latitude, it.longitude)
                } ?: DEFAULT_LOCATION
                Log.i(TAG, "Current location: $location")
                bind.progressBar.visibility = View.GONE
                setupInitialLocation(location)
                fusedLocationProviderClient?.removeLocationUpdates(this)
            }
        }

    /**
     * Adds the user's point to the shared bounds, so a fitted camera shows both the user and the
     * machines. The camera is fitted only when there is no predefined address.
     */
    private fun setupInitialLocation(latLng: LatLng) {
        bounds.include(latLng)
        if (selectedAddress == null) {
            moveCameBounds()
        }
        // Moves an existing marker; otherwise one is created with zIndex 999 so it draws above
        // terminal markers. If map is null the marker stays null.
        curPositionMarker?.position = latLng
        if (curPositionMarker == null) {
            curPositionMarker = map?.addMarker(
                MarkerOptions().position(latLng)
                    .icon(ImageUtil.bitMapFromVector(requireContext(), R.drawable.ic_my_location_circle))
                    .zIndex(999f)
            )
        }
    }

    private fun checkPermissions() {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        // When the check fails, both permissions are requested; otherwise this does what the
        // launcher callback does.
        if (!PermissionsUtil.hasPermissions(requireContext(), permissions)) {
            requestPermissionLauncher.launch(permissions)
        } else {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
                requireContext()
            )
            setupMap()
        }
    }

    private fun setupClusterManager(){
        clusterManager = ClusterManager(requireActivity(), map)
        clusterRenderer = TerminalMapClusterRenderer(
            requireContext(), map, clusterManager
        )
        clusterManager?.renderer = clusterRenderer

        // Items closer than DISTANCE_TO_MAKE_CLUSTER (42) dp on screen are merged into one
        // cluster.
        val algorithm: NonHierarchicalDistanceBasedAlgorithm<TerminalLocationPoint> =
            NonHierarchicalDistanceBasedAlgorithm()
        algorithm.maxDistanceBetweenClusteredItems = DISTANCE_TO_MAKE_CLUSTER
        clusterManager?.algorithm = algorithm

        // Clicks are handled by the touch wrapper instead
        clusterManager?.setOnClusterClickListener {
            true
        }
        clusterManager?.setOnClusterItemClickListener {
            true
        }
        // Presetting lastZoomLevel to 15 stops the idle listener from reclustering a second time;
        // moveCameraToPoint reclusters when its animation ends.
        mapFragment?.touchView?.onClusterClicked = { cluster ->
            lastZoomLevel = ZOOM_ON_CLUSTER
            moveCameraToPoint(cluster.position, ZOOM_ON_CLUSTER)
        }
        mapFragment?.touchView?.onItemClicked = {
            setSelectedAddress(it)
        }
    }

    private fun setSelectedAddress(item: TerminalLocationPoint) {
        bind.mainBottomSheet.visibility = View.VISIBLE
        bind.addressTextView.text = item.address
        // Coordinates are stored as [latitude, longitude], the same order setupMapIcons reads back
        // with index 0 and 1.
        viewModel.selectedAddress =
            Address(
                address = item.address.orEmpty(),
                coordinates = listOf(item.realPosition.latitude, item.realPosition.longitude),
            )
        map?.animateCamera(
            CameraUpdateFactory.newLatLng(item.realPosition),
            CAMERA_SPEED,
            null
        )
        // The previous item is unflagged and re-rendered first, so only one marker shows as
        // selected. On the first pick selectedItem is null and these calls are skipped.
        selectedItem?.isSelected = false
        clusterRenderer?.updateRenderedMarker(selectedItem)
        item.isSelected = true
        selectedItem = item
        clusterRenderer?.updateRenderedMarker(item)
        // marker is nullable, so an item without one keeps only the selected flag.
        item.marker?.setIcon(
            ImageUtil.bitMapFromVector(requireContext(), R.drawable.ic_map_terminal_selected)
        )
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun setupMapIcons(parcelMachineList: List<ParcelMachine>) {

        // The work runs only while the view lifecycle is at least STARTED and is cancelled with
        // the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                for (machine in parcelMachineList) {
                    // A machine with null coordinates is placed at (0.0, 0.0).
                    val position = LatLng(
                        machine.coordinates?.get(0) ?: 0.0,
                        machine.coordinates?.get(1) ?: 0.0,
                    )
                    // A machine counts as preselected only when its coordinate list equals the
                    // predefined address's list and its name equals that address text.
                    val isAddressSelected = selectedAddress?.coordinates == machine.coordinates
                            && selectedAddress?.address == machine.name
                    val item = addPointToClusterManager(
                        latLng = position,
                        name = machine.name,
                        ImageUtil.bitMapFromVector(
                            requireContext(),
                            R.drawable.ic_map_terminal
                        ),
                    )

                    if (isAddressSelected) {
                        setSelectedAddress(item)
                    }
                    // The bounds keep every machine position plus the user location and are never
                    // reset.
                    bounds.include(position)
                }

                // The touch wrapper receives the map and cluster manager only after all items are
                // added.
                mapFragment?.touchView?.setGoogleMapAndClusterManager(map, clusterManager)

                // Consuming every marker click keeps the map's default centring and info window
                // from running; selection comes from the touch wrapper.
                map?.setOnMarkerClickListener {
                    true
                }
                // A predefined address is zoomed to at 15; otherwise the camera fits all collected
                // bounds.
                if (selectedAddress != null) {
                    moveCameraToPoint(
                        LatLng(
                            selectedAddress?.coordinates?.get(0) ?: 0.0,
                            selectedAddress?.coordinates?.get(1) ?: 0.0
                        ),
                        ZOOM_ON_CLUSTER
                    )
                } else {
                    moveCameBounds()
                }
                // Clusters once at the end so the added items are drawn.
                clusterManager?.cluster()
            }
        }
    }

    /**
     * Builds a point, registers it and returns it so the caller can select it. If clusterManager
     * is null the point is returned but never shown.
     */
    private fun addPointToClusterManager(
        latLng: LatLng,
        name: String?,
        icon: BitmapDescriptor
    ) = TerminalLocationPoint(
        icon,
        latLng,
        name
    ).also { point ->
        clusterManager?.addItem(point)
    }

    /**
     * Both cancel and finish recluster, so an interrupted animation still leaves clusters matching
     * the final zoom.
     */
    private fun moveCameraToPoint(position: LatLng, zoom: Float) {
        map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(position, zoom),
            CAMERA_SPEED,
            object : GoogleMap.CancelableCallback {
                override fun onCancel() {
                    clusterManager?.cluster()
                }

                override fun onFinish() {
                    clusterManager?.cluster()
                }
            },
        )
    }

    /**
     * bounds.build() throws when no point has been included yet, and newLatLngBounds can fail
     * before the map is laid out. Either exception is printed and the camera stays put.
     */
    private fun moveCameBounds() {
        try{
            map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), BOUNDS_PADDING))
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    companion object {

        const val TAG = "SearchMapFragment"

        const val EXTRA_PREDEFINED_ADDRESS = "PREDEFINED_ADDRESS"

        const val LOCATION_RESULT = "LOCATION_RESULT"

        /**
         * Position used when location permission is missing or a fix has no location.
         */
        private val DEFAULT_LOCATION = LatLng(56.9496, 24.1052)

        private const val MY_LOCATION_ZOOM = 14f

        private const val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 1000

        private const val FASTEST_INTERVAL: Long = 1000

        private const val DISTANCE_TO_MAKE_CLUSTER = 42

        private const val ZOOM_ON_CLUSTER = 15f

        /**
         * Padding in pixels kept around the fitted bounds.
         */
        private const val BOUNDS_PADDING = 150

        /**
         * Animation duration in milliseconds for each animateCamera call.
         */
        private const val CAMERA_SPEED = 700
    }

    private var mapFragment: TouchableMapFragment? = null
    private var map: GoogleMap? = null
    private var updatesCallback: LocationCallback? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var curPositionMarker: Marker? = null
    private var clusterManager: ClusterManager<TerminalLocationPoint>? = null
    private var clusterRenderer: TerminalMapClusterRenderer? = null
    private var selectedItem: TerminalLocationPoint? = null
    /**
     * Shared builder filled by both the user location and the machine positions.
     */
    private val bounds = LatLngBounds.Builder()
    /**
     * -1 never equals a real zoom level, so the first idle after a move always reclusters.
     */
    private var lastZoomLevel = -1.0f
}
