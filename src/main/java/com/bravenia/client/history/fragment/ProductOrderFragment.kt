/*
 * Shows one product order while it is in progress and afterwards as a history entry. The order id
 * from the arguments starts a load, and every non-null order emission redraws the whole screen
 * through setupView. The first emission also fetches the map asynchronously, pins the seller and
 * customer, fits the camera, and only then starts courier and order updates. Courier location
 * emissions add or move a courier marker and widen the same shared bounds. The order status maps
 * onto a five-step timeline, and FINISHED or DECLINED orders switch to a history layout. Polling
 * follows onStop and onStart, and the looping loading-bar animator is cancelled in onDestroy.
 */
package com.bravenia.client.history.fragment

import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentProductOrderInProgressBinding
import com.bravenia.client.history.adapter.ProductOrderAdapter
import com.bravenia.client.history.models.ProductHistoryOrderUi
import com.bravenia.client.history.viewmodel.ProductOrderViewModel
import com.bravenia.client.product.base.ProductActivity
import com.bravenia.core.data.card.CardType
import com.bravenia.core.data.model.product.ProductOrderStatus
import com.bravenia.core.data.statuses.OrderStatus
import com.bravenia.core.data.vehicle.TransportMode
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.priceToFormattedPrice
import com.bravenia.core.ext.showSnack
import com.bravenia.core.ext.singleBlinkAnimation
import com.bravenia.core.ext.startActivityAnimated
import com.bravenia.core.utils.ImageUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProductOrderFragment : Fragment(R.layout.fragment_product_order_in_progress) {

    companion object {
        const val TAG = "ProductOrderInProgressFragment"
        /**
         * Argument key for the order id. The value must be stored as a Long: a missing or
         * differently typed value makes orderId null, and then no load is ever requested.
         */
        const val PRODUCT_ORDER_ID = "ORDER_ID"
    }

    private val bind: FragmentProductOrderInProgressBinding by viewBinding {
        FragmentProductOrderInProgressBinding.bind(it)
    }

    private val viewModel: ProductOrderViewModel by viewModel()
    /**
     * Created once and reattached to the list on every emission, so items replace rather than
     * duplicate across redraws.
     */
    private val adapter: ProductOrderAdapter by lazy { ProductOrderAdapter() }

    /**
     * Holds the current infinite loading-bar animation so that a restart, a closed order or
     * onDestroy can cancel it.
     */
    private var animator: ValueAnimator? = null
    /**
     * Resolved lazily on the first emission; the cast throws if the child with this id is not a
     * SupportMapFragment.
     */
    private val mapFragment: SupportMapFragment by lazy {
        (childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment)
    }
    /**
     * Null until the first courier location is drawn on a ready map; after that the same marker is
     * moved in place.
     */
    private var curPositionMarker: Marker? = null
    /**
     * Null until the getMapAsync callback runs. Every map call is null-safe, so anything drawn
     * before then is silently skipped.
     */
    private var map: GoogleMap? = null
    /**
     * Shared across the whole screen and never reset. It collects the seller, the customer and the
     * first drawn courier position, so each camera fit covers every point added so far.
     */
    private val bounds: LatLngBounds.Builder = LatLngBounds.Builder()

    /**
     * The safe cast turns a missing or non-Long argument into null instead of throwing.
     */
    private val orderId: Long? by lazy { arguments?.get(PRODUCT_ORDER_ID) as? Long }

    /**
     * True until the first setupView finishes. It gates the one-time map setup and whether a
     * FINISHED order gets the history layout.
     */
    private var isInitialLoad = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors are registered before the load request at the end of setupViewModel, so the
        // first result is not missed.
        setupViewModel()
        setupListeners()
    }

    override fun onDestroy() {
        // The update listener also checks the view, but cancelling here stops the infinite loop
        // from outliving the fragment.
        animator?.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        // Before the first emission onOrder is null and nothing happens here; the first load comes
        // from setupViewModel. Later starts re-fetch and restart the courier updates that onStop
        // stopped, unless the order is already FINISHED.
        viewModel.onOrder.value?.let { data ->
            if (data.currentStatus != ProductOrderStatus.FINISHED) {
                viewModel.getOrder(orderId)
                viewModel.startCourierInfoUpdates(data.courierId)
            }
        }
        super.onStart()
    }

    override fun onStop() {
        // Paired with the restart in onStart, so no polling runs while the screen is not visible.
        viewModel.stopInfoUpdates()
        super.onStop()
    }

    private fun setupViewModel() {
        // Null emissions are ignored, so the screen keeps its last drawn order.
        collect(viewModel.onOrder) {
            if (it != null) {
                setupView(it)
            }
        }
        collect(viewModel.showErrorScreen) {
            // The header line is hidden on every emission, including when the error screen is
            // being hidden.
            bind.errorScreen.isVisible = it
            bind.wrapper.showHeaderLine(false)
        }
        collect(viewModel.onCourierLocation) { location ->
            if (location != null) {
                // Index 0 is read as latitude and index 1 as longitude, the same order used for
                // the customer address. A list with fewer than two entries throws.
                val myLocation = LatLng(
                    location.coordinates[0],
                    location.coordinates[1]
                )
                setupCourierIcon(myLocation)
            }
        }
        // With no order id no request is made, and the screen stays in its initial layout.
        orderId?.let { viewModel.getOrder(it) }
    }

    private fun setupView(order: ProductHistoryOrderUi) {
        // The map is set up once, so the pins and the decision to start updates use the first
        // emitted order only.
        if (isInitialLoad) mapFragment.getMapAsync { map -> setupMap(map, order) }
        bind.deliveryOrderHistoryScrollContainer.singleBlinkAnimation()
        // Restarting on each emission cancels the previous animator inside the posted block, so
        // only one loop ever runs.
        startForegroundAnimation()
        bind.estimateTime.text = order.estimateDeliveryTime

        // Only the NEW status gets the waiting text. Every later status names the seller, and
        // setupStatusViews colours this label but never sets its text.
        val confirmedLabel: String = if (order.currentStatus == ProductOrderStatus.NEW) {
            getString(R.string.waiting_for_restaurant)
        } else {
            getString(R.string.n_confirmed_your_order, order.seller?.name)
        }
        bind.confirmedLabel.text = confirmedLabel

        bind.itemsList.let { rv ->
            rv.layoutManager = LinearLayoutManager(requireContext())
            rv.adapter = adapter
        }
        setupTitle(order.seller?.name)
        setupStatuses(order)

        // A null item list leaves the adapter showing the previous items.
        order.items?.let { adapter.setItems(it) }

        setupPrices(order)
        setupAddress(order)

        // For a DECLINED order, setupStatuses has already called setupClosedOrder with history
        // enabled. For a FINISHED order, this call builds the history layout only on the first
        // load; later emissions just stop the animation and remove the courier marker.
        if (order.currentStatus == ProductOrderStatus.FINISHED ||
            order.currentStatus == ProductOrderStatus.DECLINED
        ) {
            setupClosedOrder(order, isInitialLoad)
        }

        isInitialLoad = false
    }

    private fun setupMap(googleMap: GoogleMap?, order: ProductHistoryOrderUi) {
        this.map = googleMap
        googleMap?.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.google_map_silver_style)
        )

        // Returning true consumes marker taps, so the map does not open info windows or recentre
        // on them.
        map?.setOnMarkerClickListener { true }
        map?.uiSettings?.isScrollGesturesEnabled = false
        map?.uiSettings?.isZoomGesturesEnabled = false

        // A missing seller coordinate falls back to 0.0. That point is still pinned and included
        // in the bounds.
        val sellerPos = LatLng(order.seller?.latitude ?: 0.0, order.seller?.longitude ?: 0.0)
        val customerPos = LatLng(
            order.customerAddress?.coordinates?.get(0) ?: 0.0,
            order.customerAddress?.coordinates?.get(1) ?: 0.0
        )
        setupSellerPin(sellerPos)
        setCustomerPin(customerPos)

        // Both points are added before building, so bounds.build() always has at least two points
        // here.
        bounds.include(sellerPos).include(customerPos)

        try {
            // The 200 px padding fit throws if the map view has not been laid out yet. The
            // exception is only logged, and the camera stays where it was.
            map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 200))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Every status except FINISHED starts the courier and order updates. Starting them here
        // means they begin only once the map and pins exist.
        if (order.currentStatus != ProductOrderStatus.FINISHED) {
            viewModel.startCourierInfoUpdates(order.courierId)
            viewModel.setupOrderUpdates()
        }
        bind.mapContainer.visibility = View.VISIBLE
    }

    /**
     * Seller and customer markers are not kept in fields, so nothing removes them later.
     */
    private fun setupSellerPin(sellerPos: LatLng) {
        map?.addMarker(
            MarkerOptions()
                .position(sellerPos)
                .icon(
                    ImageUtil.bitMapFromVector(
                        requireContext(),
                        R.drawable.ic_restaraunt_pin
                    )
                )
        )
    }

    private fun setCustomerPin(customerPos: LatLng) {
        map?.addMarker(
            MarkerOptions()
                .position(customerPos)
                .icon(
                    ImageUtil.bitMapFromVector(
                        requireContext(),
                        R.drawable.ic_customer_pin
                    )
                )
        )
    }

    private fun setupTitle(name: String?) {
        bind.wrapper.setupTitle(name)
        // A null seller name becomes an empty string in the courier label, although the title
        // receives the null as is.
        bind.courierOnTheWayLabel.text =
            getString(R.string.courier_on_the_way_to_n, name.orEmpty())
    }

    private fun setupListeners() {
        bind.wrapper.onBackPressed = {
            onBackPressed()
        }
    }

    // Loops the loading bar from its current width up to the full background width
    private fun startForegroundAnimation() {
        // Posting waits for layout, so the measured widths are real. A hidden container, as on
        // closed orders, starts no animation.
        bind.loadingContainer.post {
            if (!bind.loadingContainer.isVisible) return@post
            this.animator?.cancel()
            // For example, with a 300 px background and a 120 px foreground, the bar grows from
            // 120 to 300 px over 5 s and then jumps back to 120.
            val end = bind.loadingBackground.measuredWidth.toFloat()
            val start = bind.loadingForeground.measuredWidth.toFloat()
            val animator = ValueAnimator.ofFloat(start, end)
            this.animator = animator
            animator.interpolator = LinearInterpolator()
            animator.duration = 5000
            animator.repeatMode = ValueAnimator.RESTART
            animator.repeatCount = ValueAnimator.INFINITE
            animator.addUpdateListener { valueAnimator ->
                if (view != null) {
                    val value = valueAnimator.animatedValue as Float
                    val layoutParams = bind.loadingForeground.layoutParams.apply {
                        width = value.toInt()
                    }
                    bind.loadingForeground.layoutParams = layoutParams
                }
            }
            animator.start()
        }
    }

    private fun setupStatuses(data: ProductHistoryOrderUi) {
        val status = data.currentStatus
        val courierStatus = data.deliveryOrderStatus

        // These three courier statuses count as the courier heading to the seller. Any other
        // non-null courier status, with a courier assigned, is read as the courier carrying the
        // order.
        val isDelivering =
            courierStatus == OrderStatus.ACCEPT || courierStatus == OrderStatus.ON_WAY || courierStatus == OrderStatus.ARRIVED_TO_SENDER
        val isFoundCourier = data.courierId != null

        // Branches are tested in order, and the first match wins. For example, DELIVERY with no
        // courier hits the no-courier branch before the later branch that ignores the courier.
        // PREPARING with a courier whose status is outside the three falls to the all-WAIT else
        // branch.
        when {
            status == ProductOrderStatus.NEW -> {
                setupStatusViews(
                    false,
                    Active.ACTIVE,
                    Active.WAIT,
                    Active.WAIT,
                    Active.WAIT,
                    Active.WAIT
                )
            }
            (status == ProductOrderStatus.PREPARING && !isFoundCourier) -> {
                setupStatusViews(
                    false,
                    Active.DONE,
                    Active.ACTIVE,
                    Active.WAIT,
                    Active.WAIT,
                    Active.WAIT
                )
            }
            (status == ProductOrderStatus.PREPARING && isFoundCourier && isDelivering) -> {
                setupStatusViews(
                    true,
                    Active.DONE,
                    Active.ACTIVE,
                    Active.ACTIVE,
                    Active.WAIT,
                    Active.WAIT
                )
            }
            (status == ProductOrderStatus.DELIVERY && isFoundCourier && isDelivering) -> {
                setupStatusViews(
                    true,
                    Active.DONE,
                    Active.DONE,
                    Active.ACTIVE,
                    Active.WAIT,
                    Active.WAIT
                )
            }
            (status == ProductOrderStatus.DELIVERY && !isFoundCourier) -> {
                setupStatusViews(
                    false,
                    Active.DONE,
                    Active.DONE,
                    Active.WAIT,
                    Active.WAIT,
                    Active.WAIT
                )
            }
            (status == ProductOrderStatus.DELIVERY && !isDelivering) -> {
                // Reached only with a courier assigned, because the courier-less DELIVERY case is
                // caught earlier. Here the delivering step becomes the active one.
                setupStatusViews(
                    true,
                    Active.DONE,
                    Active.DONE,
                    Active.DONE,
                    Active.ACTIVE,
                    Active.WAIT
                )
            }
            status == ProductOrderStatus.FINISHED -> {
                setupStatusViews(
                    true,
                    Active.DONE,
                    Active.DONE,
                    Active.DONE,
                    Active.DONE,
                    Active.DONE
                )
            }
            status == ProductOrderStatus.DECLINED -> {
                // A declined order leaves the step views as they were and switches straight to the
                // closed, history layout.
                setupClosedOrder(data)
            }
            else -> {
                setupStatusViews(
                    true,
                    Active.WAIT,
                    Active.WAIT,
                    Active.WAIT,
                    Active.WAIT,
                    Active.WAIT
                )
            }
        }
    }

    /**
     * Stops the loading bar, hides it and removes the courier marker. The default true means
     * callers that omit the flag also rebuild the history views.
     */
    private fun setupClosedOrder(data: ProductHistoryOrderUi, isNeedSetupHistory: Boolean = true) {
        animator?.cancel()
        bind.loadingContainer.isVisible = false
        curPositionMarker?.remove()
        if (isNeedSetupHistory) setToHistoryOrder(data)
    }

    /**
     * hasCourier only changes how the preparing and looking-for-courier rows are worded. The final
     * step's circle, separator and label are shown only when finished is DONE.
     */
    private fun setupStatusViews(
        hasCourier: Boolean,
        confirmed: Active,
        preparing: Active,
        onTheWay: Active,
        delivery: Active,
        finished: Active,
    ) {
        bind.confirmedCircle.setImageResource(confirmed.image)
        bind.confirmOrderSeparator.setBackgroundResource(confirmed.lineColor)
        bind.confirmedLabel.setTextColor(ContextCompat.getColor(requireContext(), confirmed.textColor))
        setupPrepareOrderStatus(hasCourier, preparing)
        bind.courierOnTheWayCircle.setImageResource(onTheWay.image)
        bind.courierOnTheWaySeparator.setBackgroundResource(onTheWay.lineColor)
        bind.courierOnTheWayLabel.setTextColor(ContextCompat.getColor(requireContext(), onTheWay.textColor))
        bind.courierDeliveringCircle.setImageResource(delivery.image)
        bind.courierDeliveringLabel.setTextColor(ContextCompat.getColor(requireContext(), delivery.textColor))
        bind.finishedCircle.isVisible = finished == Active.DONE
        bind.courierDeliveringSeparator.isVisible = finished == Active.DONE
        bind.finishedLabel.isVisible = finished == Active.DONE
    }

    /**
     * The two middle rows swap meaning once a courier exists. For example, with a courier and
     * preparing ACTIVE, the first row reads courier-assigned as done and the second reads
     * preparing as active. A WAIT value matches no branch, so both rows keep whatever an earlier
     * emission or the layout set.
     */
    private fun setupPrepareOrderStatus(hasCourier: Boolean, preparing: Active) {
        when {
            hasCourier && preparing == Active.ACTIVE -> {
                setupPreparingStatus(
                    Active.DONE.image,
                    Active.DONE.lineColor,
                    R.string.courier_assigned,
                    Active.DONE.textColor
                )
                setupLookingCourierStatus(
                    Active.ACTIVE.image,
                    Active.DONE.lineColor,
                    R.string.preparing_your_order,
                    Active.ACTIVE.textColor
                )
            }
            !hasCourier && preparing == Active.ACTIVE -> {
                setupPreparingStatus(
                    Active.ACTIVE.image,
                    Active.DONE.lineColor,
                    R.string.preparing_your_order,
                    Active.ACTIVE.textColor
                )
                setupLookingCourierStatus(
                    Active.ACTIVE.image,
                    Active.ACTIVE.lineColor,
                    R.string.looking_for_courier,
                    Active.ACTIVE.textColor
                )
            }
            hasCourier && preparing == Active.DONE -> {
                setupPreparingStatus(
                    Active.DONE.image,
                    Active.DONE.lineColor,
                    R.string.courier_assigned,
                    Active.DONE.textColor
                )
                setupLookingCourierStatus(
                    Active.DONE.image,
                    Active.DONE.lineColor,
                    R.string.product_order_ready,
                    Active.DONE.textColor
                )
            }
            !hasCourier && preparing == Active.DONE -> {
                setupPreparingStatus(
                    Active.DONE.image,
                    Active.DONE.lineColor,
                    R.string.product_order_ready,
                    Active.DONE.textColor
                )
                setupLookingCourierStatus(
                    Active.ACTIVE.image,
                    Active.ACTIVE.lineColor,
                    R.string.looking_for_courier,
                    Active.ACTIVE.textColor
                )
            }
        }
    }

    private fun setupLookingCourierStatus(
        @DrawableRes imgRes: Int,
        @ColorRes lineColorRes: Int,
        @StringRes textRes: Int,
        @ColorRes textColorRes: Int
    ) {
        bind.lookingCourierCircle.setImageResource(imgRes)
        bind.lookingCourierSeparator.setBackgroundResource(lineColorRes)
        bind.lookingCourierLabel.setText(textRes)
        bind.lookingCourierLabel.setTextColor(ContextCompat.getColor(requireContext(), textColorRes))
    }

    private fun setupPreparingStatus(
        @DrawableRes imgRes: Int,
        @ColorRes lineColorRes: Int,
        @StringRes textRes: Int,
        @ColorRes textColorRes: Int
    ) {
        bind.preparingCircle.setImageResource(imgRes)
        bind.preparedOrderSeparator.setBackgroundResource(lineColorRes)
        bind.preparingLabel.setText(textRes)
        bind.preparingLabel.setTextColor(ContextCompat.getColor(requireContext(), textColorRes))
    }

    private fun setupPrices(data: ProductHistoryOrderUi) {
        val deliveryPrice: String = when {
            (data.deliveryPrice ?: 0.0) < 0.01 -> getString(R.string.free_delivery)
            else -> data.deliveryPrice?.priceToFormattedPrice().orEmpty()
        }

        val discountPrice = data.discount?.priceToFormattedPrice()

        bind.subtotalValue.text = data.subtotal?.priceToFormattedPrice()
        bind.deliveryFeeValue.text = deliveryPrice

        // A discount is shown only above 0.01. For example, 0.005 hides both the label and the
        // value.
        if ((data.discount ?: 0.0) > 0.01) {
            bind.discountLabel.isVisible = true
            bind.discountValue.isVisible = true
            bind.discountValue.text = "- $discountPrice"
        } else {
            bind.discountLabel.isVisible = false
            bind.discountValue.isVisible = false
        }
        bind.totalValue.text = data.totalPrice?.priceToFormattedPrice()
        bind.totalCardValue.text = data.totalPrice?.priceToFormattedPrice()

        // The card brand code selects the icon through CardType; when there is no brand, a gray
        // card icon is used.
        val cardIcon = if (data.cardBrand != null) {
            CardType.getByCode(data.cardBrand!!).iconResourceId
        } else R.drawable.ic_card_gray
        // Four bullet characters are followed by the stored last four digits.
        val cardNumber = "\u2022\u2022\u2022\u2022 ${data.lastFourDigitsCard}"

        bind.paymentIcon.setImageResource(cardIcon)
        bind.cardNumber.text = cardNumber
    }

    private fun setupAddress(data: ProductHistoryOrderUi) {
        // The street goes on the first line. Entrance, floor and apartments follow on the second
        // line, joined with ", ", and the optional comment goes on a third line.
        bind.deliveryAddressValue.text = buildString {
            append("${data.customerAddress?.street}\n")
            val entrance = data.customerAddress?.entrance
            if (!entrance.isNullOrEmpty()) {
                append("${getString(R.string.entrance)} $entrance, ")
            }
            val floor = data.customerAddress?.floor
            if (!floor.isNullOrEmpty()) {
                append("${getString(R.string.floor)} $floor, ")
            }
            val apartments = data.customerAddress?.apartments
            if (!apartments.isNullOrEmpty()) {
                append(
                    getString(
                        R.string.apartments
                    ) + " " + apartments
                )
            }
            // Trailing commas and spaces are trimmed before the comment is appended. For example,
            // "Main\nEntrance 2, Floor 5, " becomes "Main\nEntrance 2, Floor 5". The newline after
            // the street is not stripped.
            if (isNotEmpty()) {
                toString().trimEnd(',', ' ').also {
                    clear()
                    append(it)
                }
            }
            val comment = data.customerAddress?.comment
            if (!comment.isNullOrEmpty()) {
                append("\n${getString(R.string.comment)} $comment")
            }
        }
    }

    /**
     * Turns the screen into a finished-order view: the order number becomes the title, the
     * progress and estimate sections are hidden, and the action buttons are wired.
     */
    private fun setToHistoryOrder(data: ProductHistoryOrderUi) {
        bind.wrapper.setupTitle(getString(R.string.order_with_number, data.id))
        bind.deliveredTitle.text = data.seller?.name
        bind.deliveredLabel.setText(
            if (data.currentStatus == ProductOrderStatus.DECLINED) R.string.declined
            else R.string.delivered
        )
        bind.deliveredLabel.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                when (data.currentStatus) {
                    ProductOrderStatus.DECLINED -> R.color.text_red
                    else -> R.color.home_gray
                }
            )
        )
        bind.deliveredContainer.isVisible = true
        bind.orderAgain.isVisible = true
        bind.getHelp.isVisible = true
        bind.deliveredDate.text = data.deliveryDate
        bind.estimateTimeContainer.isVisible = false
        bind.orderProgressContainer.isVisible = false
        bind.getHelp.setOnClickListener {
            // The help button opens a fixed URL with ACTION_VIEW; the order's data is not passed
            // along.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://wa.me/10000000000")
                )
            )
        }
        bind.viewMenu.setOnClickListener {
            val intent = Intent(
                requireContext(),
                ProductActivity::class.java
            ).putExtra("SELLER", data.seller?.id)
            startActivityAnimated(intent)
        }
        bind.orderAgain.setOnClickListener {
            // Ordering again only shows a not-available message.
            showSnack(R.string.currently_not_available)
        }
    }

    private fun setupCourierIcon(myLocation: LatLng) {
        // The icon comes from the latest order's transport mode code, and unknown or null modes
        // fall back to the walking icon. The icon is picked only when the marker is first created,
        // so later mode changes do not update it.
        val iconId = with(viewModel.onOrder) {
            when (value?.courierTransportMode) {
                TransportMode.CAR.code -> R.drawable.ic_car_circle
                TransportMode.MOTO.code -> R.drawable.ic_moto_circle
                TransportMode.CYCLE.code -> R.drawable.ic_bicycle_circle
                TransportMode.WALK.code -> R.drawable.ic_walk_circle
                else -> R.drawable.ic_walk_circle
            }
        }

        // The first location creates the marker and refits the camera with 150 px padding. Later
        // locations only move the marker, so the camera stops following the courier.
        if (curPositionMarker == null) {
            curPositionMarker = map?.addMarker(
                MarkerOptions()
                    .position(myLocation)
                    .icon(ImageUtil.bitMapFromVector(requireContext(), iconId))
            )
            // This runs even when the map is not ready yet. In that case no marker exists, and the
            // next location tries again with an extra point in the bounds.
            bounds.include(myLocation)

            try {
                map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 150))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            curPositionMarker?.position = myLocation
        }
    }
}
