/*
 * Drives the first step of creating a delivery order: pickup and destination addresses, delivery
 * type, pickup time, parcel category or size, and round trip, with a price shown as the user goes.
 * The order itself lives in OrderViewModel; the fragment writes each user choice into it, asks it
 * to recompute the price, and redraws from the flows it collects. PickAddressDelegate owns the
 * address rows, while addedPointCount decides how many rows updateAddresses rebuilds, so the
 * count, the delegate and the order's destinations must be kept in step. Address pickers return
 * through fragment results. The next button validates, saves locations and passes the order to the
 * publish screen.
 */
package com.bravenia.client.delivery.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.gms.maps.MapsInitializer
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentCreateOrderFirstStepBinding
import com.bravenia.client.delivery.adapter.CategoryBadgeAdapter
import com.bravenia.client.delivery.adapter.ParcelSizeAdapter
import com.bravenia.client.delivery.address.fragments.SearchTerminalAddressDialogFragment
import com.bravenia.client.delivery.utils.PickAddressDelegate
import com.bravenia.client.delivery.viewmodel.OrderViewModel
import com.bravenia.core.data.model.Address
import com.bravenia.core.data.model.Category
import com.bravenia.core.data.model.DeliveryTypes
import com.bravenia.core.data.model.DeliveryTypes.EXPRESS_DELIVERY
import com.bravenia.core.data.model.DeliveryTypes.OMNIVA_TERMINAL_DELIVERY
import com.bravenia.core.data.model.DeliveryTypes.SCHEDULED_DELIVERY
import com.bravenia.core.data.model.OrderRequest
import com.bravenia.core.data.model.ParcelSize
import com.bravenia.core.data.model.RoutesTypes
import com.bravenia.core.data.model.address.ParcelMachine
import com.bravenia.core.data.model.order.AvailableDeliveryType
import com.bravenia.core.data.model.toParcelSize
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.centsToPriceEur
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.onResult
import com.bravenia.core.ext.showAnimatedError
import com.bravenia.core.ext.showSnack
import com.bravenia.core.ext.toDistance
import com.bravenia.core.utils.DateUtil
import com.bravenia.core.utils.BraveniaDatePickerDialogBuilder
import com.bravenia.core.utils.BraveniaTime
import com.bravenia.partner.delivery.utils.common.colorize
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateOrderFirstStepFragment :
    Fragment(R.layout.fragment_create_order_first_step) {

    private val bind by viewBinding(FragmentCreateOrderFirstStepBinding::bind)
    private val viewModel: OrderViewModel by viewModel()
    private val badgeAdapter: CategoryBadgeAdapter by lazy { CategoryBadgeAdapter() }
    private val parcelSizeAdapter: ParcelSizeAdapter by lazy { ParcelSizeAdapter() }
    private val pickAddressDelegate = PickAddressDelegate()
    /**
     * Order to repeat, read once from the arguments; it is null when the argument is missing or is
     * not an OrderRequest.
     */
    private val repeatOrderRequest: OrderRequest? by lazy {
        arguments?.get(EXTRA_REPEAT_ORDER) as? OrderRequest
    }
    private val repeatTradingPointId: Long? by lazy {
        arguments?.get(EXTRA_REPEAT_ORDER_TRADING_POINT_ID) as? Long
    }
    /**
     * Number of address rows to draw: one for the origin plus one per destination, never set below
     * 2 by the reset paths.
     */
    private var addedPointCount: Int = MIN_ADDRESS_FIELDS_COUNT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MapsInitializer.initialize(requireActivity())

        when {
            // Repeat data is applied only while the view model has no order yet. When the view is
            // recreated with a live order, for example on returning from the map screen, this
            // branch is skipped and the user's edits survive.
            repeatOrderRequest != null && viewModel.order == null -> {

                // A missing trading point id falls back to -1 before it is saved as the selected
                // account.
                val tradingPointId = repeatTradingPointId ?: -1L
                val roundTrip = repeatOrderRequest?.isRoundTrip ?: false

                viewModel.setupOrder(repeatOrderRequest)

                repeatOrderRequest?.origin?.let { from ->
                    pickAddressDelegate.setupOrigin(from)
                }

                repeatOrderRequest?.destinations?.let { addresses ->
                    pickAddressDelegate.setupAddresses(addresses)
                }

                // Stops go through the same setupAddresses call as destinations, so the delegate
                // receives both lists one after the other.
                repeatOrderRequest?.stops?.let { stops ->
                    pickAddressDelegate.setupAddresses(stops)
                }

                // Rows = 2 + destinations - 1. For example, 3 destinations give 4 rows, and a
                // missing list counts as 1 and gives 2.
                val additionalAddress = repeatOrderRequest?.destinations?.size ?: 1
                addedPointCount = MIN_ADDRESS_FIELDS_COUNT + additionalAddress - 1
                bind.roundTrip.isChecked = roundTrip
                parcelSizeAdapter.selected = repeatOrderRequest?.parcelSize.toParcelSize()
                updateAddresses()

                viewModel.saveSelectedAccount(tradingPointId)
                viewModel.getOrderPrice()
            }
            // Fresh entry with no repeat data starts from an empty OrderRequest.
            viewModel.order == null -> {
                viewModel.setupOrder(OrderRequest())
            }
        }

        setupResultFragmentListener()
        setupViews()
        setupListeners()
        setupViewModel()
    }

    /**
     * Rows are rebuilt on every resume so that addresses chosen on other screens show in the
     * delegate's views.
     */
    override fun onResume() {
        super.onResume()
        updateAddresses()
    }

    private fun setupViewModel() {
        collect(viewModel.error) { showSnack(it) }
        collect(viewModel.loading) { bind.nextButton.showLoading(it) }
        collect(viewModel.onOrderPrice) { bind.totalPrice.text = it }
        collect(viewModel.onTollPrice) { onToll(it) }
        // The distance label stays hidden until the first non-null distance and is not hidden
        // again by a later null.
        collect(viewModel.onOrderDistance) {
            if (it != null) {
                val distance = it.toDistance(requireContext())
                bind.totalDistance.visibility = View.VISIBLE
                bind.totalDistance.text = getString(R.string.distance_n, distance)
            }
        }
        collect(viewModel.onAvailableDeliveryTypes) { setupDeliveryTypes(it) }
        // The category chosen in the order wins. When it is null or empty, the repeated order's
        // category is matched instead, and with neither, nothing is selected.
        collect(viewModel.orderCategoriesUi) { categories ->
            categories?.let {
                badgeAdapter.setItems(it)

                when {
                    viewModel.getOrderCategory().isNullOrEmpty() -> {
                        badgeAdapter.selected = categories.firstOrNull {
                            it.code == repeatOrderRequest?.category
                        }
                    }

                    else -> {
                        badgeAdapter.selected = categories.firstOrNull {
                            it.code == viewModel.getOrderCategory()
                        }
                    }
                }
            }
        }
        // While the error screen shows, the toolbar title and end icon are removed.
        collect(viewModel.showErrorScreen) { show ->
            bind.errorScreen.isVisible = show
            bind.wrapper.setupTitle(if (show) null else getString(R.string.place_order))
            bind.wrapper.showDrawableEnd(!show)
        }

        viewModel.getOrderCategories()
    }

    /**
     * Rebuilds every address row from scratch, so anything that changes addedPointCount or the
     * delivery type must call this afterwards. The route type comes from the row count: 3 or more
     * rows means MULTIPLE_STOPS and 2 means TYPICAL. Round trip is hidden for multi-stop or
     * terminal delivery.
     */
    private fun updateAddresses() {
        pickAddressDelegate.restoreIcons()
        bind.addressesContainer.removeAllViews()
        val isMultiStops = (addedPointCount > MIN_ADDRESS_FIELDS_COUNT)
        // Rows are drawn as stops only when the order was already MULTIPLE_STOPS before this call
        // set the type again.
        val isStops = (viewModel.order?.type == RoutesTypes.MULTIPLE_STOPS && isMultiStops)
        val isTerminalDelivery =
            viewModel.order?.deliveryType == DeliveryTypes.OMNIVA_TERMINAL_DELIVERY
        val visible = !(isMultiStops || isTerminalDelivery)
        bind.roundTrip.isVisible = visible
        bind.roundTripInfo.isVisible = visible
        viewModel.setOrderType(when (isMultiStops) {
            true -> RoutesTypes.MULTIPLE_STOPS
            else -> RoutesTypes.TYPICAL
        })
        for (i in 0 until addedPointCount) {
            val view = pickAddressDelegate.createAddressView(requireContext(), isStops, isTerminalDelivery)
            bind.addressesContainer.addView(view)
        }

        // The scroll is posted and then delayed 300 ms so it runs after the new rows are laid out,
        // and the list ends at the bottom.
        bind.scrollView.post {
            bind.scrollView.postDelayed({ bind.scrollView.fullScroll(View.FOCUS_DOWN)  }, 300)
        }
    }

    private fun setupResultFragmentListener() {
        // Every picked address, whether a map location or a terminal, goes into the currently
        // selected row through saveAddressResult.
        onResult("LOCATION_RESULT") { res: Address -> saveAddressResult(res.address, res.coordinates) }
        onResult("TERMINAL_ADDRESS") { res: ParcelMachine ->
            saveAddressResult(res.name , res.coordinates)
            updateAddresses()
        }
        // A returned order replaces the current one and is repriced only when the view model
        // reports additional points.
        onResult("ORDER_RESULT") { res: OrderRequest ->
            if (viewModel.hasAdditionalPoints())
                viewModel.setupOrder(res).run {
                    viewModel.getOrderPrice()
                }
        }
        onResult("ACCOUNT_RESULT") { res: Long -> setupSelectedAccount(res) }
        onResult("DELIVERY_TYPE_RESULT") { res: DeliveryTypes ->
            onDeliveryTypeSelected(res, true, true)
        }
    }

    private fun setupListeners() {
        // On terminal delivery, non-origin rows open the terminal search dialog. The origin and
        // other delivery types open the map search. The map checks the delivery area for the
        // origin or for scheduled delivery.
        pickAddressDelegate.onClick = { holder ->
            when {
                viewModel.getDeliveryType() == OMNIVA_TERMINAL_DELIVERY && !pickAddressDelegate.isOrigin() -> {
                    SearchTerminalAddressDialogFragment().apply {
                        arguments = bundleOf(
                            "SELECTED_ADDRESS" to holder.point?.copy(),
                            "ORIGIN_FIRST_STEP" to true
                        )
                    }.show(parentFragmentManager, "SearchTerminalAddressDialogFragment")
                }
                else -> {
                    findNavController().navigate(
                        R.id.action_placeOrderFirstStepFragment_to_searchMapFragment,
                        bundleOf(
                            "PREDEFINED_ADDRESS" to holder.point?.copy(),
                            "CHECK_DELIVERY_AREA" to (pickAddressDelegate.isOrigin() || (viewModel.getDeliveryType() == SCHEDULED_DELIVERY)),
                            "IS_PARCEL_TERMINAL" to (viewModel.getDeliveryType() == OMNIVA_TERMINAL_DELIVERY)
                        )
                    )
                }
            }
        }

        // Removing a row lowers the count and syncs the order's destinations with the delegate
        // before the rows are rebuilt and repriced.
        pickAddressDelegate.onRemoveClick = {
            addedPointCount -= 1
            viewModel.order?.destinations = pickAddressDelegate.getDestinations()
            updateAddresses()
            viewModel.getOrderPrice()
        }

        bind.deliveryType.setOnClickListener {
            DeliveryTypeDialogFragment().apply {
                arguments = bundleOf(
                    "EXTRA_SELECTED_TYPE" to viewModel.getDeliveryType(),
                    "EXTRA_AVAILABLE_TYPES" to viewModel.getAvailableDeliveryType()
                )
            }.show(this@CreateOrderFirstStepFragment.parentFragmentManager,
                "DeliveryTypeDialogFragment")
        }
        bind.wrapper.onBackPressed = { onBackPressed() }
        // The picker shows the chosen text in the field and stores the pickup time formatted
        // through DateUtil in the view model.
        bind.pickTime.setOnClickListener {
            bind.pickTime.showError(false)
            BraveniaDatePickerDialogBuilder(requireActivity())
                .setMinTimeOffset(15)
                .onDateTimeSelected { time -> bind.pickTime.setText(time) }
                .onFrom { timeInMillis -> viewModel.setPickupTime(DateUtil.getCreateOrderPickupTime(timeInMillis)) }
                .setFastDeliveryRequired(viewModel.fastDeliveryRequired())
                .build()
                .show()
        }

        // Round trip is hidden on every tap, even when no row is added. A row is added only when
        // isLimit returns true, and adding one turns round trip off in the order.
        bind.addAddress.setOnClickListener {
            bind.roundTrip.visibility = View.GONE
            bind.roundTripInfo.visibility = View.GONE
            if (pickAddressDelegate.isLimit()) {
                addedPointCount += 1
                viewModel.setRoundTrip(false)
                updateAddresses()
                bind.scrollView.postDelayed({ bind.scrollView.fullScroll(View.FOCUS_DOWN)  }, 200)
            }
        }
        badgeAdapter.onCategorySelected = {
            viewModel.setOrderCategory(it.code)
            viewModel.getOrderPrice()
            bind.categoryLabel.showAnimatedError(false)
        }
        parcelSizeAdapter.onParcelSizeSelected = {
            bind.sizeDescriptionLabel.setText(it.descriptionRes)
            viewModel.setParcelSize(it.name)
            viewModel.getOrderPrice()

        }
        bind.nextButton.setOnClickListener {
            // isValid runs every check before returning, so all invalid fields are marked at once.
            if (!isValid()) return@setOnClickListener

            bind.nextButton.showLoading(true)

            saveLocations()

            // With no time chosen and a delivery type other than scheduled, the pickup time
            // defaults to as soon as possible, adjusted by fastDeliveryRequired.
            if (viewModel.getPickupTime().isNullOrEmpty()
                && viewModel.getDeliveryType() != DeliveryTypes.SCHEDULED_DELIVERY) {

                val pickupTime = DateUtil.getCreateOrderPickupTime(BraveniaTime.asSoonAsPossibleTime(viewModel.fastDeliveryRequired()))
                viewModel.setPickupTime(pickupTime)
            }

            // If the rows were multi-stop but only one destination was saved, the order is sent as
            // TYPICAL.
            val isSingleDestination = viewModel.order?.destinations?.size == 1

            if (isSingleDestination && viewModel.getOrderType() == RoutesTypes.MULTIPLE_STOPS)
                viewModel.setOrderType(RoutesTypes.TYPICAL)

            findNavController().navigate(
                R.id.action_placeOrderFirstStepFragment_to_publishOrderFragment,
                bundleOf(EXTRA_ORDER to viewModel.order))
        }

        // isPressed tells a user tap apart from setting isChecked in code (repeat setup or a
        // delivery type change). Both toggle the add button, but only a tap updates the order and
        // reprices it.
        bind.roundTrip.setOnCheckedChangeListener { _, isChecked ->
            bind.addAddress.visibility = if (isChecked) View.GONE else View.VISIBLE
            if (bind.roundTrip.isPressed) {
                viewModel.setRoundTrip(isChecked)
                viewModel.getOrderPrice()
            }
        }

        bind.wrapper.onEndIconPressed = {
            DeliveryInformationDialogFragment().show(parentFragmentManager, "DeliveryInformationDialogFragment")
        }

        bind.roundTripInfo.setOnClickListener {
            RoundTripInfoDialogFragment().show(parentFragmentManager, "RoundTripInfoDialogFragment")
        }
    }

    /**
     * Copies the delegate's current origin and destinations into the order, which must happen
     * before pricing or navigating.
     */
    private fun saveLocations() {
        viewModel.setPickupLocation(pickAddressDelegate.getPickupLocation())
        viewModel.setAdditionalLocations(pickAddressDelegate.getDestinations())
    }

    /**
     * Category is required except for terminal delivery, and parcel size is required only for
     * terminal delivery, because onDeliveryTypeSelected shows only one of those two pickers.
     */
    private fun isValid(): Boolean {
        var isValid = true
        if (!pickAddressDelegate.isValid(addedPointCount)) {
            isValid = false
            bind.addressLabel.showAnimatedError(true)
        }

        if (!viewModel.validateTime()) {
            bind.pickTime.showError(true)
            isValid = false
        }

        if (viewModel.isCategoryEmpty() && viewModel.order?.deliveryType != OMNIVA_TERMINAL_DELIVERY) {
            bind.categoryLabel.showAnimatedError(true)
            isValid = false
        }

        if (viewModel.isParcelSizeEmpty() && viewModel.order?.deliveryType == OMNIVA_TERMINAL_DELIVERY) {
            bind.sizeLabel.showAnimatedError(true)
            isValid = false
        }

        return isValid
    }

    private fun setupViews() {
        // Delivery types are requested only when the customer has trading points and an account is
        // selected. Otherwise the delivery type picker stays hidden.
        val hasTradingPoints = viewModel.customer()?.tradingPoints?.isNotEmpty() == true

        val flexboxLayoutManager = FlexboxLayoutManager(requireContext())
        val horizontalLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        flexboxLayoutManager.apply {
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }

        bind.categoryBadges.layoutManager = flexboxLayoutManager
        bind.categoryBadges.adapter = badgeAdapter
        bind.parcelSizeRecycler.layoutManager = horizontalLayoutManager
        bind.parcelSizeRecycler.adapter = parcelSizeAdapter
        parcelSizeAdapter.setItems(ParcelSize.values())

        parcelSizeAdapter.selected?.let {
            bind.sizeDescriptionLabel.setText(it.descriptionRes)
        }

        if (hasTradingPoints && viewModel.getSelectedAccount() != null) {
            viewModel.getDeliveryTypes(viewModel.getSelectedAccount()?.merchant?.id)
        }

        // With no selected account the price is labelled as including VAT, and with an account as
        // excluding it.
        bind.totalPriceLabel.text = getString(
            if (viewModel.getSelectedAccount() == null) R.string.price_with_vat
            else R.string.price_without_vat
        )
        bind.alertMessage.setText(R.string.delivery_alert_message)
        bind.alertMessage.visibility = if (viewModel.onSettings.value.showToManyOrdersWarning)
            View.VISIBLE else View.GONE

        bind.categoryLabel.colorize("*", R.color.thm_accent)
        bind.sizeLabel.colorize("*", R.color.thm_accent)
        bind.addressLabel.colorize("*", R.color.thm_accent)
    }

    /**
     * Rebuilds the available types in the fixed order express, scheduled, terminal. The current
     * type is kept if set, and otherwise the first available one is used. The label set here is
     * replaced by onDeliveryTypeSelected straight after.
     */
    private fun setupDeliveryTypes(availableDeliveryType: AvailableDeliveryType) {
        if (availableDeliveryType.hasDeliveryTypes()) {
            bind.deliveryType.visibility = View.VISIBLE
            with(viewModel) {
                getAvailableDeliveryType().clear()
                if (availableDeliveryType.expressDelivery)
                    addAvailableDeliveryType(EXPRESS_DELIVERY)
                if (!availableDeliveryType.scheduledDelivery.isNullOrEmpty())
                    addAvailableDeliveryType(SCHEDULED_DELIVERY)

                if (!availableDeliveryType.omnivaParcelTerminal.isNullOrEmpty())
                    addAvailableDeliveryType(OMNIVA_TERMINAL_DELIVERY)
            }

            val delivery = viewModel.getDeliveryType() ?: viewModel.getAvailableDeliveryType()[0]
            viewModel.setDeliveryType(delivery)
            bind.deliveryType.setText(
                getString((if (delivery == EXPRESS_DELIVERY) EXPRESS_DELIVERY else SCHEDULED_DELIVERY).title))
            onDeliveryTypeSelected(delivery)
        }
    }

    /**
     * Applies a delivery type to both the order and the UI. calculatePrice and
     * removeDestinationAddress are true only when the user picks from the dialog. Any type other
     * than express clears the pickup time and round trip, and cuts the route back to one
     * destination.
     */
    private fun onDeliveryTypeSelected(
        delivery: DeliveryTypes,
        calculatePrice: Boolean = false,
        removeDestinationAddress: Boolean = false
    ) {
        // Terminal delivery forces the OTHER category, so leaving it clears that forced category
        // and the user must choose again.
        if (viewModel.getDeliveryType() == OMNIVA_TERMINAL_DELIVERY && delivery != OMNIVA_TERMINAL_DELIVERY) {
            viewModel.setOrderCategory(null)
            badgeAdapter.selected = null
        }

        viewModel.setDeliveryType(delivery)
        bind.deliveryType.setText(getString(delivery.title))
        val express = delivery == EXPRESS_DELIVERY
        val terminalDelivery = delivery == OMNIVA_TERMINAL_DELIVERY

        if (terminalDelivery) {
            bind.categoryLabel.showAnimatedError(false)
            viewModel.setOrderCategory(Category.OTHER.code)
            badgeAdapter.selected = viewModel.orderCategoriesUi.value?.firstOrNull {
                it.code == Category.OTHER.code
            }
            bind.sizeDescriptionLabel.visibility = View.VISIBLE
        } else {
            viewModel.setParcelSize(null)
            parcelSizeAdapter.selected = null
            bind.sizeDescriptionLabel.text = null
            bind.sizeDescriptionLabel.visibility = View.GONE
        }

        bind.categoryLabel.isVisible = !terminalDelivery
        bind.categoryBadges.isVisible = !terminalDelivery
        bind.sizeLabel.isVisible = terminalDelivery
        bind.parcelSizeRecycler.isVisible = terminalDelivery

        // Only express lets the user pick a time, and a scheduled merchant time, when present, is
        // shown read-only below.
        bind.pickTime.isClickable = express

        if (express && viewModel.getPickupTime().isNullOrEmpty()) {
            bind.pickTime.setText(getString(R.string.asap))
        }

        if (!express) {
            viewModel.merchantPickupTime?.let { date ->
                bind.pickTime.setText(DateUtil.getMerchantScheduledTime(date))
            }
            viewModel.setPickupTime(null)
            bind.roundTrip.isChecked = false
            viewModel.setRoundTrip(false)
            viewModel.setOrderType(RoutesTypes.TYPICAL)

            // Store only first destination address and do not store additional stops.
            val additionalStops = viewModel.order?.destinations
            if (additionalStops != null && additionalStops.isNotEmpty()) {
                val firstPoint = viewModel.order?.destinations?.get(0)
                viewModel.order?.destinations?.clear()
                // The first destination is put back only if the delegate's first row still holds
                // an address, so an emptied row leaves the destinations list empty.
                if (firstPoint != null && pickAddressDelegate.firstDestinationIsNotEmpty()) {
                    viewModel.order?.destinations?.add(firstPoint)
                }
            }

            // Rows go back to origin plus one destination, matching the trimmed destinations
            // above.
            addedPointCount = MIN_ADDRESS_FIELDS_COUNT
            pickAddressDelegate.removeAdditionalDestinations()

            // Picking terminal delivery from the dialog empties the destination, since a previous
            // street address cannot serve as a terminal.
            if (terminalDelivery && removeDestinationAddress) {
                pickAddressDelegate.clearDestinationForTerminal()
                viewModel.order?.destinations = arrayListOf()
            }
            pickAddressDelegate.getDestinations()
            updateAddresses()
        }

        // Extra stops and round trip are offered only for express. Round trip is shown only on a
        // TYPICAL route, and a checked round trip hides the add-address button.
        bind.addAddress.visibility = if (express && !bind.roundTrip.isChecked)
            View.VISIBLE else View.GONE
        bind.pickTime.setEnabledLook(express)

        bind.roundTrip.isVisible = express && viewModel.order?.type == RoutesTypes.TYPICAL
        bind.roundTripInfo.isVisible = express && viewModel.order?.type == RoutesTypes.TYPICAL

        if (calculatePrice) {
            viewModel.getOrderPrice()
        }
    }

    /**
     * Fills the selected row's Address, or a new one when none is selected. A null address becomes
     * an empty string and null coordinates an empty list. The result is then saved to the order
     * and repriced.
     */
    private fun saveAddressResult(address: String?, coordinates: List<Double>?) {
        val destinationAddress = pickAddressDelegate.getSelected() ?: Address()
        destinationAddress.address = address ?: ""
        destinationAddress.coordinates = coordinates ?: emptyList()
        pickAddressDelegate.addDestination(destinationAddress)

        saveLocations()

        viewModel.getOrderPrice()
    }

    /**
     * The toll text is set for any non-null price, but the container shows only for a non-zero
     * one. For example, 0.0 writes the text and keeps it hidden.
     */
    private fun onToll(price: Double?) {
        if (price != null) {
            bind.tollPrice.text = "(${price.centsToPriceEur()})"
        }
        val show = price != null && price != 0.0
        bind.additionalPriceContainer.visibility = if (show) View.VISIBLE else View.GONE

        if (show) {
            bind.scrollView.postDelayed({ bind.scrollView.fullScroll(View.FOCUS_DOWN)  }, 300)
        }
    }

    private fun setupSelectedAccount(accountId: Long) {}

    companion object {
        /**
         * Argument keys: EXTRA_ORDER carries the order to the publish screen, and the REPEAT keys
         * prefill this screen.
         */
        const val EXTRA_ORDER = "ORDER"
        const val EXTRA_REPEAT_ORDER = "REPEAT_ORDER"
        const val EXTRA_REPEAT_ORDER_TRADING_POINT_ID = "REPEAT_ORDER_TRADING_POINT_ID"
        /**
         * Origin plus one destination, which is the smallest route that can be drawn.
         */
        private const val MIN_ADDRESS_FIELDS_COUNT = 2
    }
}
