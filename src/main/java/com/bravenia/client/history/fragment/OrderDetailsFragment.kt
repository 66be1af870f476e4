/*
 * Shows one order's detail screen: header, status badge, address rows, customer cards and a map
 * with lettered sender and receiver pins plus a live courier marker. onViewCreated wires listeners
 * and view-model collectors, then asks for the order. Each non-null order rebuilds the views in
 * setupView, which requests the map asynchronously. setupMap then recreates the cluster manager,
 * places the pins through setupMapIcons and starts courier polling. Courier location emissions
 * create the single courier marker once and only move it afterwards. The map, clusterManager,
 * locationsWithOffset and bounds are shared by these paths.
 */
package com.bravenia.client.history.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentOrderDetailsBinding
import com.bravenia.client.history.viewmodel.OrdersHistoryViewModel
import com.bravenia.core.data.LocationPoint
import com.bravenia.core.data.PointType
import com.bravenia.core.data.model.Destination
import com.bravenia.core.data.model.Order
import com.bravenia.core.data.model.Route
import com.bravenia.core.data.model.TradingPoint
import com.bravenia.core.data.statuses.OrderStatus
import com.bravenia.core.data.vehicle.TransportMode
import com.bravenia.core.delegate.AddressViewDelegate
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.singleBlinkAnimation
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.copyToClipboard
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.random
import com.bravenia.core.ext.showSnack
import com.bravenia.core.map.CustomClusterRenderer
import com.bravenia.core.utils.DateUtil
import com.bravenia.core.utils.ImageUtil
import com.bravenia.core.view.order.CustomerInfo
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.launch

class OrderDetailsFragment : Fragment(R.layout.fragment_order_details) {

    private val bind by viewBinding(FragmentOrderDetailsBinding::bind)
    private val viewModel by viewModels<OrdersHistoryViewModel>()
    /**
     * Resolved lazily on first use in setupView, after the view exists; the cast throws if the
     * child with this id is not a SupportMapFragment.
     */
    private val mapFragment: SupportMapFragment by lazy { childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment }
    /**
     * Null when arguments are missing or the stored value is not a Long; the null is passed on
     * unchanged to getOrderInfo and startInfoUpdates.
     */
    private val orderId: Long? by lazy { arguments?.get(EXTRA_ORDER_ID) as? Long }
    /**
     * Stays null until the async map callback runs setupMap, so courier locations arriving earlier
     * add no marker.
     */
    internal var map: GoogleMap? = null
    private val addressDelegate = AddressViewDelegate()
    /**
     * Created on the first courier location and moved on every later one, so at most one courier
     * marker is added per instance.
     */
    private var curPositionMarker: Marker? = null
    /**
     * Replaced on every setupMap call; the previous instance's items and markers are cleared
     * first.
     */
    internal var clusterManager: ClusterManager<LocationPoint>? = null
    /**
     * Maps each placed sender or receiver to the position it is drawn at, which may be shifted; it
     * feeds the overlap check and the camera bounds.
     */
    internal val locationsWithOffset = HashMap<Destination, LatLng>()
    /**
     * Created once per fragment and extended by setupMapIcons and setupCourierIcon, so included
     * points accumulate across order emissions.
     */
    internal val bounds = LatLngBounds.Builder()

    /**
     * On the first resume the order is not loaded yet, so setupMap starts updates. This covers
     * returning to the screen after onPause stopped them.
     */
    override fun onResume() {
        viewModel.onOrder.value?.run {
            if (!isFinished() && courier != null) {
                viewModel.startInfoUpdates(courier?.id, orderId)
            }
        }
        super.onResume()
    }

    override fun onPause() {
        // Pairs with onResume, so polling runs only while the screen is resumed.
        viewModel.stopInfoUpdates()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        setupViewModel()
    }

    private fun setupViewModel() {
        with(viewModel) {
            // Null orders are ignored; every non-null emission rebuilds the whole screen,
            // including the map pins.
            collect(onOrder) {
                if (it != null) {
                    setupView(it)
                }
            }

            collect(onCourierLocation) { location ->
                location?.let {
                    // Index 0 is read as latitude and 1 as longitude, the same order used for the
                    // sender pin.
                    setupCourierIcon(LatLng(it.coordinates[0], it.coordinates[1]))
                }
            }

            collect(error) {
                showSnack(it)
            }

            collect(showErrorScreen) { error ->
                bind.errorScreen.isVisible = error
                // The header line is hidden whether the error flag is true or false.
                bind.wrapper.showHeaderLine(false)
            }

            // Called after every collector above is registered.
            getOrderInfo(orderId)
        }
    }

    private fun setupListeners() {
        bind.wrapper.onBackPressed = {
            onBackPressed()
        }
        bind.courierButton.setOnClickListener {
            viewModel.onOrder.value?.let { order ->
                CourierInfoDialogFragment().apply {
                    // The dialog gets the courier and a finished flag under these string keys; the
                    // button is only visible when a courier exists.
                    arguments = bundleOf(
                        "COURIER_INFO" to order.courier,
                        "IS_ORDER_FINISHED" to (order.getStatus() == OrderStatus.FINISHED)
                    )
                }.show(parentFragmentManager, "CourierInfoDialogFragment")
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. If no activity can handle it, a
     * snack is shown instead of crashing. Customer cards call this from their phone click.
     */
    internal fun phoneCall(phone: String) {
        try {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        } catch (exception: ActivityNotFoundException) {
            showSnack(R.string.no_sim_card)
        }
    }

    private fun setupView(order: Order) {
        if (order.isFinished()) {
            // A finished order drops the live courier marker from the map.
            curPositionMarker?.remove()
        }
        bind.deliveryOrderHistoryScrollContainer.singleBlinkAnimation()
        // Map drawing happens later in the callback, usually after the text views below are
        // filled.
        mapFragment.getMapAsync { setupMap(it, order) }
        bind.wrapper.setupTitle(getString(R.string.order_with_number, order.id))
        setupAddresses(order)
        // The total distance is divided by 1000 and shown with grouping and two decimals in the
        // default locale, e.g. 12345.0 becomes "12.35" followed by the km label in an English
        // locale.
        bind.distance.text = String.format(
            Locale.getDefault(), "%1\$,.2f ${getString(R.string.km)}", (order.getTotalDistance() / 1000)
        )

        // A missing create date is checked as time 0, which fails the current-year test, so the
        // year-bearing format is chosen.
        val dateIsCurrent =
            DateUtil.calendarFieldIsSameAsCurrent(order.createDate?.time ?: 0, Calendar.YEAR)
        val createDate =
            if (dateIsCurrent) DateUtil.getTimeLong(order.createDate?.time)
            else DateUtil.getTimeLongWithYear(order.createDate?.time)

        bind.createdTime.text = createDate

        // NEW and AWAITING share one label; any status not listed gets empty text.
        bind.status.text = when (order.getStatus()) {
            OrderStatus.NEW -> getString(R.string.new_status)
            OrderStatus.AWAITING -> getString(R.string.new_status)
            OrderStatus.ACCEPT -> getString(R.string.accepted)
            OrderStatus.DRAFT -> getString(R.string.draft_status)
            OrderStatus.ARRIVED_TO_SENDER -> getString(R.string.arrived_to_sender)
            OrderStatus.ON_WAY -> getString(R.string.on_the_way)
            OrderStatus.IN_PROGRESS -> getString(R.string.in_progress_status)
            OrderStatus.FINISHED -> getString(R.string.finished_status)
            else -> ""
        }

        // Only NEW, ACCEPT and FINISHED get their own background; every other status, including
        // AWAITING, falls to yellow.
        bind.status.background = when (order.getStatus()) {
            OrderStatus.NEW -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_status_background_green)
            }
            OrderStatus.ACCEPT -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_status_background_red)
            }
            OrderStatus.FINISHED -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_status_background_purple)
            }
            else -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_status_background_yellow)
            }
        }

        bind.courierButton.isVisible = order.courier != null
        setupCustomerInfo(order)
    }

    private fun setupCustomerInfo(order: Order) {
        // Cleared first so repeated order emissions do not stack duplicate cards.
        bind.clientsInfoContainer.removeAllViews()
        val destinations = order.destinations

        // A round trip shows only the first two destinations, labelled B then A, matching the map
        // letters; with fewer than two destinations no receiver card is added.
        if (order.isRoundTripe) {
            if (destinations != null && destinations.size > 1) {
                val info1 =
                    createCustomerInfoView(destinations[0], "${getString(R.string.receiver)} (B)")
                bind.clientsInfoContainer.addView(info1)

                val info2 =
                    createCustomerInfoView(destinations[1], "${getString(R.string.receiver)} (A)")
                bind.clientsInfoContainer.addView(info2)
            }
        } else {
            destinations?.forEachIndexed { i, destination ->
                // Receivers are lettered from B, the sender is A
                val receiverInFormat = if (destinations.size > 1) " (${'B' + i})" else ""
                val infoReceiver = createCustomerInfoView(
                    destination,
                    "${getString(R.string.receiver)}${receiverInFormat}"
                )
                bind.clientsInfoContainer.addView(infoReceiver)
            }
        }


        // The sender card is appended after the receivers, and its name is extended with the
        // trading point name.
        order.origin?.let {
            val info = createCustomerInfoView(it, getString(R.string.sender), order.tradingPoint)
            bind.clientsInfoContainer.addView(info)
        }
    }

    private fun setupAddresses(order: Order) {
        // The delegate's state is reset before the rows are rebuilt, since each emission redraws
        // them all.
        bind.addressContainer.removeAllViews()
        addressDelegate.resetIcons()

        // The pickup time is formatted once and shown only on the origin row; destinations get an
        // empty time, and every row receives whether the pickup time is absent.
        val timeLong = order.pickupTime?.let { DateUtil.getTimeLong(it.time) } ?: ""

        order.origin?.let { origin ->
            bind.addressContainer.addView(
                addressDelegate.createAddressView(requireContext(), origin, timeLong, timeLong.isEmpty())
            )
        }

        order.destinations?.forEach { destination ->
            addressDelegate.createAddressView(
                requireContext(),
                destination,
                "",
                timeLong.isEmpty(),
                order.isRoundTripe
            ).also { bind.addressContainer.addView(it) }
        }
    }

    private fun createCustomerInfoView(
        destination: Destination,
        title: String,
        tradingPoint: TradingPoint? = null
    ): CustomerInfo {
        val infoView = CustomerInfo(requireContext())
        infoView.setLabelName(title)
        // The name is set only when present; with a trading point it becomes, for example, "Anna
        // (Shop)" for name "Anna" and trading point "Shop".
        destination.name?.let { currentName ->
            val name =
                tradingPoint?.name?.let { currentName.plus(" (").plus(it).plus(")") }
                    ?: currentName
            infoView.setName(name)
        }

        destination.phone?.let { infoView.setPhone(it) }
        infoView.onPhoneClick = { phoneCall(it) }

        infoView.setupAcceptPaymentMethod(destination)
        return infoView
    }

    /**
     * Runs for every order emission because setupView requests the map each time.
     */
    private fun setupMap(googleMap: GoogleMap, order: Order) {
        map = googleMap
        val childRoutes = order.getAllChildRoutes()
        val destinations = order.destinations

        map?.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(),
                R.raw.google_map_silver_style
            )
        )
        // Scroll and zoom gestures are off, so the camera moves only through the code below.
        map?.uiSettings?.isScrollGesturesEnabled = false
        map?.uiSettings?.isZoomGesturesEnabled = false

        // The old manager is emptied before replacement so pins from a previous emission do not
        // stay on the map.
        clusterManager?.clearItems()
        clusterManager?.markerCollection?.clear()
        clusterManager?.clusterMarkerCollection?.clear()
        clusterManager = ClusterManager<LocationPoint>(requireActivity(), map)
        clusterManager?.renderer =
            CustomClusterRenderer(requireContext(), map, clusterManager, order.isRoundTripe)

        // Items closer than DISTANCE_TO_MAKE_CLUSTER are merged into one cluster marker by the
        // library's distance algorithm.
        val clusterAlgorithm = NonHierarchicalDistanceBasedAlgorithm<LocationPoint>().apply {
            maxDistanceBetweenClusteredItems = DISTANCE_TO_MAKE_CLUSTER
        }

        clusterManager?.algorithm = clusterAlgorithm
        // Both handlers return true, consuming taps so the library's default click handling does
        // not run.
        clusterManager?.setOnClusterClickListener { true }
        clusterManager?.setOnClusterItemClickListener { item -> true }

        // Camera idle events make the manager recluster for the current zoom.
        map?.setOnCameraIdleListener(clusterManager)
        map?.setOnMarkerClickListener(clusterManager)
        map?.setOnCameraIdleListener(clusterManager)
        // Long-pressing an address row copies its text and confirms with a snack.
        addressDelegate.setOnLongClick {
            copyToClipboard(it)
            showSnack(R.string.copied_address)
        }

        // The sender point is the origin of the first child route when any exist, otherwise the
        // order's first point.
        val senderDestination = if (childRoutes.isNotEmpty()) {
            val senderLocation: Route = childRoutes[0]
            senderLocation.origin
        } else {
            order.getFirstPoint()
        }

        setupMapIcons(order.isRoundTripe, senderDestination, destinations)

        // Starts courier polling on first load; onResume covers returning to the screen later.
        if (!order.isFinished() && order.courier != null) {
            viewModel.startInfoUpdates(order.courier?.id, orderId)
        }
    }

    private fun setupMapIcons(
        isRoundTripe: Boolean,
        senderDestination: Destination,
        destinations: List<Destination>?
    ) {
        // The sender takes A and receivers count up from B. In a round trip the letter resets to A
        // after each receiver, so two destinations become B and then A, matching the customer
        // cards.
        var receiverIcon = 'A'

        // Placement waits until the view lifecycle is at least started, so pins and camera moves
        // happen only while the view is visible.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                val senderLocation = LatLng(
                    senderDestination.coordinates[0],
                    senderDestination.coordinates[1]
                )

                // Emptied so the overlap checks and bounds below see only this order's points.
                locationsWithOffset.clear()

                val senderIconDrawable = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_from_pin_background
                )
                val receiverIconDrawable = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_to_pin_background
                )

                // All pins depend on the receiver drawable loading; a null sender drawable only
                // skips the sender pin, because addPointToClusterManager adds nothing without an
                // icon.
                receiverIconDrawable?.let {
                    // The sender is never shifted; it is recorded first so receivers are tested
                    // against it.
                    val senderCluster = LatLng(senderLocation.latitude, senderLocation.longitude)
                    locationsWithOffset[senderDestination] = senderCluster
                    addPointToClusterManager(
                        realLocation = senderLocation,
                        icon = senderIconDrawable,
                        offsetLocation = senderCluster,
                        iconSymbol = receiverIcon,
                        isOrigin = true
                    )
                    receiverIcon++

                    destinations?.forEach { destination ->
                        val senderCoordinatesFormat = destination.location

                        var offsetLatitude = 0.0
                        var offsetLongitude = 0.0

                        // Shift a marker that overlaps an existing one so both stay visible
                        if (isCloseToExistingPoint(senderCoordinatesFormat)) {
                            offsetLatitude = (MIN_LATITUDE_OFFSET..MAX_LATITUDE_OFFSET).random()
                            offsetLongitude = (MIN_LONGITUDE_OFFSET..MAX_LONGITUDE_OFFSET).random()
                        }

                        val senderRealLocation = LatLng(
                            senderCoordinatesFormat.latitude + offsetLatitude,
                            senderCoordinatesFormat.longitude + offsetLongitude
                        )

                        // The true coordinate is kept as realLocation while the shifted one
                        // decides where the pin is drawn.
                        addPointToClusterManager(
                            realLocation = destination.location,
                            icon = receiverIconDrawable,
                            offsetLocation = senderRealLocation,
                            iconSymbol = receiverIcon
                        )

                        locationsWithOffset[destination] = senderRealLocation

                        if (!isRoundTripe) receiverIcon++ else receiverIcon = 'A'
                    }
                }

                // Bounds cover the sender and every drawn receiver position, plus anything
                // included by earlier calls.
                with(bounds) {
                    include(senderLocation)
                    locationsWithOffset.values.forEach { include(it) }
                }

                // newLatLngBounds with 150 px padding throws if the map has not been laid out yet;
                // the exception is logged so clustering still runs.
                try {
                    map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 150))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
                // Called after all items are added so the renderer draws them in one pass.
                clusterManager?.cluster()
            }
        }
    }

    /**
     * Distances are never negative, so this is true for any existing point within 5 m, including
     * an exact duplicate; the first match returns early.
     */
    internal fun isCloseToExistingPoint(newPoint: LatLng): Boolean {
        locationsWithOffset.values.forEach { item ->
            val difference = calculateDistance(item, newPoint).toDouble()
            if (difference in 0.0..5.0) return true
        }
        return false
    }

    /**
     * distanceTo returns metres between the two coordinates; the provider strings are only labels.
     */
    private fun calculateDistance(existsPoint: LatLng, newPoint: LatLng): Float {
        val location1 = Location("start").apply {
            latitude = existsPoint.latitude
            longitude = existsPoint.longitude
        }
        val location2 = Location("end").apply {
            latitude = newPoint.latitude
            longitude = newPoint.longitude
        }
        return location1.distanceTo(location2)
    }

    internal fun addPointToClusterManager(
        realLocation: LatLng,
        icon: Drawable?,
        offsetLocation: LatLng,
        iconSymbol: Char,
        isOrigin: Boolean = false
    ) {
        // The letter is drawn onto a copy of the pin drawable; without a drawable no item is
        // added.
        val iconWithLetter =
            icon?.let {
                ImageUtil.addSymbolToImage(
                    requireContext(),
                    it,
                    iconSymbol.toString()
                )
            }
        iconWithLetter?.let {

            val descriptor = ImageUtil.getBitMapDescriptor(it)

            // The item is positioned at the drawn location, carries its icon and type, and keeps
            // the true location as its last argument.
            val courierClusterItem = LocationPoint(
                offsetLocation, descriptor, if (isOrigin) {
                    PointType.ORIGIN
                } else {
                    PointType.DESTINATION
                }, realLocation
            )
            clusterManager?.addItem(courierClusterItem)
        }
    }

    private fun setupCourierIcon(myLocation: LatLng) {
        val transportMode = viewModel.onOrder.value?.courierTransportMode
        // A null or unknown transport code falls back to the walking icon.
        val iconId = when (transportMode) {
            TransportMode.CAR.code -> R.drawable.ic_car_circle
            TransportMode.MOTO.code -> R.drawable.ic_moto_circle
            TransportMode.CYCLE.code -> R.drawable.ic_bicycle_circle
            TransportMode.WALK.code -> R.drawable.ic_walk_circle
            else -> R.drawable.ic_walk_circle
        }

        // The first location adds the marker and reframes the camera to include it. Later updates
        // only move the marker without reframing. If the map is still null, the marker stays null
        // and the next update tries again.
        if (curPositionMarker == null) {
            curPositionMarker =
                map?.addMarker(MarkerOptions().position(myLocation).icon(ImageUtil.bitMapFromVector(requireContext(), iconId)))
            bounds.include(myLocation)
            try {
                map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 150))
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } else {
            curPositionMarker?.position = myLocation
        }
    }

    companion object {
        const val EXTRA_ORDER_ID = "ORDER_ID"

        private const val DISTANCE_TO_MAKE_CLUSTER = 12

        /**
         * Latitude offset range in degrees, used only when a receiver overlaps an existing point.
         */
        private const val MIN_LATITUDE_OFFSET = 0.000014
        private const val MAX_LATITUDE_OFFSET = 0.000025

        /**
         * Longitude offset range in degrees, also applied only to overlapping receivers.
         */
        private const val MIN_LONGITUDE_OFFSET = 0.000023
        private const val MAX_LONGITUDE_OFFSET = 0.000041
    }
}
