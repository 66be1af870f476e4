/*
 * Runs the checkout screen for a shopping-cart order. It shows prices and seller data from
 * ShoppingCartViewModel, puts the chosen delivery address on a Google map, and embeds a child
 * PaymentFragment. onViewCreated wires everything in a fixed order: it registers result handlers,
 * builds the views and the payment fragment, attaches payment and UI callbacks, and then starts
 * the view-model collectors and the cart fetch. Checking out is a chain. The swipe passes
 * validation, the order request is filled and sent to updateOrder, onOrderUpdated calls
 * confirmPayment, and a completed payment opens the success dialog.
 */
package com.bravenia.client.product.cart.fragments

import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentOrderCheckoutBinding
import com.bravenia.client.payment.PaymentFragment
import com.bravenia.client.product.cart.viewmodel.ShoppingCartViewModel
import com.bravenia.client.product.common.models.ProductOrderUi
import com.bravenia.core.data.model.product.ProductOrderRequest
import com.bravenia.core.data.model.product.ProductOrderResponse
import com.bravenia.core.data.model.product.UserAddress
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.hideKeyboard
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.onResult
import com.bravenia.core.ext.priceToFormattedPrice
import com.bravenia.core.ext.showSnack
import com.bravenia.core.ext.getStreetFromAddress
import com.bravenia.core.ext.singleBlinkAnimation
import com.bravenia.core.ext.jiggleAnimation
import com.bravenia.core.utils.ImageUtil
import com.stripe.android.paymentsheet.model.PaymentOption
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The order request and the created order are read from fragment arguments under the keys in the
 * companion object.
 */
class CheckoutOrderFragment : Fragment(R.layout.fragment_order_checkout) {

    private val viewModel by viewModel<ShoppingCartViewModel>()
    private val bind by viewBinding(FragmentOrderCheckoutBinding::bind)
    /**
     * Created in setupView, so setupView must run before setupListeners or every callback
     * registration is skipped through the safe calls.
     */
    private var stripeFragment: PaymentFragment? = null

    /**
     * Holds the single address pin so addMarkerToMap can remove it before adding a new one.
     */
    private var curPositionMarker: Marker? = null
    /**
     * Stays null until the getMapAsync callback runs, so earlier map calls do nothing.
     */
    private var map: GoogleMap? = null

    /**
     * Becomes true only when the payment fragment reports ready. Until then the order and loading
     * collectors leave the progress bar shown and skip the empty-state logic.
     */
    private var isPaymentReady = false

    /**
     * The cast requires the layout to host a SupportMapFragment under R.id.mapFragment, otherwise
     * the first access throws.
     */
    private val mapFragment: SupportMapFragment by lazy {
        childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
    }

    /**
     * `as?` yields null when the argument is missing or has another type.
     */
    private val createdOrder: ProductOrderResponse? by lazy {
        arguments?.get(EXTRA_CREATED_ORDER) as? ProductOrderResponse
    }

    private val orderRequest: ProductOrderRequest? by lazy {
        arguments?.get(EXTRA_ORDER_REQUEST) as? ProductOrderRequest
    }

    /**
     * The order matters: listeners attach to the payment fragment that setupView creates, and the
     * fetch in setupViewModel starts only after the collectors exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOnResult()
        setupView()
        setupListeners()
        setupViewModel()
    }

    /**
     * `with(viewModel)` lets saveAddressToCache, customerShoppingCart and removeProduct resolve on
     * the view model.
     */
    private fun setupOnResult() = with(viewModel) {
        onResult<UserAddress>("ADDRESS") {
            // Reads coordinates[0] as latitude and coordinates[1] as longitude, so the list needs
            // at least two entries.
            addMarkerToMap(LatLng(it.coordinates[0], it.coordinates[1]))
            // Caching the address makes it visible to setupMap and to the swipe handler, which
            // both read the cache rather than this result.
            saveAddressToCache(it)
            bind.deliveryAddress.setText(it.address.getStreetFromAddress())
        }
        onResult<Boolean>("ORDER_REMOVED") {
            // A true result removes every product id in the current cart. A false result or a null
            // cart changes nothing.
            if (it) {
                customerShoppingCart.value?.getAllProductIds()?.let(::removeProduct)
            }
        }
    }

    private fun setupView() {
        // A new instance is made each time the view is created, and `replace` swaps out any
        // earlier one in the container.
        stripeFragment = PaymentFragment()

        // Tokens are passed only when the created order carries payment info.
        createdOrder?.paymentInfo?.let {
            stripeFragment?.setupTokens(it)
        }
        stripeFragment?.let {
            childFragmentManager.beginTransaction().replace(R.id.stripeContainer, it).commit()
        }
        // The spinner stays visible until the payment-ready callback hides it.
        bind.progressBar.isVisible = true

        // The button text has two lines: the upper-cased title in bold, then the slide hint at
        // 14dp (the `true` flag makes the size density-independent).
        val one = getString(R.string.place_order_basket).uppercase()
        val spanTitle = SpannableString(one)
        val two = SpannableString(getString(R.string.slide_to_confirm))
        two.setSpan(
            AbsoluteSizeSpan(14, true), 0,
            getString(R.string.slide_to_confirm).length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spanTitle.setSpan(
            StyleSpan(BOLD), 0, getString(R.string.place_order_basket).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val builder = SpannableStringBuilder()
            .append(spanTitle)
            .append('\n')
            .append(two)
        bind.checkoutButton.setText(builder)

        val addressFromCache = viewModel.getAddressFromCache()
        // The cached address may be null, so only a nullable-receiver extension can be called
        // here.
        bind.deliveryAddress.setText(addressFromCache?.address.getStreetFromAddress())
        mapFragment.getMapAsync(::setupMap)
    }

    private fun setupMap(googleMap: GoogleMap?) {
        map = googleMap
        map?.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(), R.raw.google_map_silver_style
            )
        )
        // Keep the scroll view from stealing gestures while the map is being moved
        map?.setOnCameraMoveStartedListener {
            bind.scrollView.requestDisallowInterceptTouchEvent(true)
        }
        map?.setOnCameraIdleListener {
            bind.scrollView.requestDisallowInterceptTouchEvent(false)
        }
        // Places the pin again from the cache, because any addMarkerToMap call made before the map
        // existed added nothing.
        viewModel.getAddressFromCache()?.let {
            addMarkerToMap(
                LatLng(
                    it.coordinates[0],
                    it.coordinates[1],
                )
            )
        }
    }

    private fun setupListeners() {
        // When payment is ready, the spinner is hidden, the empty state is set from the current
        // order and the current payment option is shown.
        stripeFragment?.setOnStripeReady {
            isPaymentReady = true
            bind.progressBar.isVisible = false
            val orderDishes = viewModel.order.value?.products
            showEmptyList(orderDishes.isNullOrEmpty())
            setupPaymentMethod(stripeFragment?.getCurrentPaymentOption())
        }
        stripeFragment?.setOnPaymentCompleted {
            val dialog = SuccessDialogFragment().apply {
                // Passes the created order's id, which is null when no created order was passed
                // in.
                arguments = bundleOf(
                    "CREATED_ORDER_ID" to createdOrder?.order?.id
                )
            }
            dialog.show(parentFragmentManager, "SuccessDialogFragment")
        }

        stripeFragment?.setOnSelectedOption {
            setupPaymentMethod(it)
        }

        stripeFragment?.setOnPaymentError {
            // Stopping the loading state lets the user swipe again after a failed or cancelled
            // payment.
            bind.checkoutButton.stopLoading()
            showSnack(it)
        }
        stripeFragment?.setOnPaymentCanceled {
            bind.checkoutButton.stopLoading()
            showSnack(R.string.payment_was_cancelled)
        }

        bind.wrapper.apply {
            onEndIconPressed = {
                val dialog = ClearOrderDialogFragment()
                dialog.show(parentFragmentManager, "ClearOrderDialogFragment")
            }

            onBackPressed = {
                val orderEmpty = viewModel.order.value?.products.isNullOrEmpty()
                if (orderEmpty) findNavController().popBackStack()
                this@CheckoutOrderFragment.onBackPressed()
            }
        }

        bind.continueSearching.setOnClickListener {
            findNavController().popBackStack()
            onBackPressed()
        }

        bind.deliveryAddress.setOnClickListener {
            // Resets the label color that validate sets to the accent color when the address is
            // missing.
            bind.deliveryAddressLabel.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_color)
            )

            findNavController().navigate(R.id.action_checkoutOrderFragment_to_searchAddressFragment)
        }

        // On a failed validation the swipe button stops loading. On success, payment is not
        // confirmed here; it waits for onOrderUpdated.
        bind.checkoutButton.onSwipe = {
            hideKeyboard()
            if (validate()) {
                val address = viewModel.getAddressFromCache()
                // Changes the request object held from the arguments in place, so each new swipe
                // overwrites the same fields.
                orderRequest?.apply {
                    this.coordinates = address?.coordinates
                    this.address = address?.address
                    this.entrance = bind.entrance.getText()
                    this.apartment = bind.apartment.getText()
                    this.floor = bind.floor.getText()
                    this.commentToCourier = bind.otherInfo.getText()
                    this.contactless = bind.noContactDelivery.isChecked
                }
                orderRequest?.let {
                    // The created order id goes along so the view model can target the existing
                    // order.
                    viewModel.updateOrder(it, createdOrder?.order?.id)
                }
            } else bind.checkoutButton.stopLoading()
        }

        bind.changeCard.setOnClickListener {
            stripeFragment?.showPaymentOptions()
        }
    }

    private fun setupViewModel() {
        // Null emissions are ignored. The empty state and spinner are touched only after payment
        // is ready.
        collect(viewModel.order) { order ->
            order?.let {
                setupOrderInfo(order)
                if(isPaymentReady){
                    val dishesEmpty = order.products.isNullOrEmpty()
                    showEmptyList(dishesEmpty)
                    bind.progressBar.isVisible = false
                }
            }
        }
        collect(viewModel.loading) {
            // Loading changes are ignored until payment is ready, so they cannot hide the spinner
            // early.
            if(isPaymentReady) bind.progressBar.isVisible = it
        }
        collect(viewModel.onOrderUpdated) {
            // Payment is confirmed only after the order update succeeds, so the charged order
            // already has its address and delivery details.
            stripeFragment?.confirmPayment()
        }
        collect(viewModel.error) {
            // Any error shows the error screen, and nothing in this fragment hides it again.
            bind.errorScreen.isVisible = true
        }
        // Starts the fetch only after the collectors are registered.
        viewModel.getShoppingCart()
    }

    private fun setupOrderInfo(order: ProductOrderUi) {
        setupPrices(order)
        bind.wrapper.setupTitle(order.seller?.name)
        bind.wrapper.setupTitle(order.seller?.name)

        // The ETA row shows only when deliveryEtaFrom is above 0. For example, 20 and 35 give
        // "20-35 " followed by the min string.
        val deliveryTime = order.seller?.deliveryEtaFrom ?: 0L
        if (deliveryTime > 0) {
            bind.deliveryTime.setEndText("${order.seller?.deliveryEtaFrom}-${order.seller?.deliveryEtaTo} ${getString(R.string.min)}")
            bind.deliveryTime.isVisible = true
        } else {
            bind.deliveryTime.isGone = true
        }
    }

    private fun setupPrices(order: ProductOrderUi) = with(bind) {
        val subtotal: Double = order.price ?: 0.0
        // Delivery prices below 0.01, including null, show the free-delivery label. For example,
        // 0.0 shows free delivery and 2.5 is shown formatted.
        val deliveryFee =
            if ((order.deliveryPrice ?: 0.0) < 0.01) getString(R.string.free_delivery) else order.deliveryPrice?.priceToFormattedPrice().orEmpty()
        val discount: String? = order.discount?.priceToFormattedPrice()

        subtotalValue.text = subtotal.priceToFormattedPrice()
        deliveryFeeValue.text = deliveryFee

        // Discounts show only above 0.01, with a "- " prefix, and both discount views are hidden
        // otherwise.
        if ((order.discount ?: 0.0) > 0.01) {
            discountLabel.isVisible = true
            discountValue.isVisible = true
            discountValue.text = "- ${discount}"
        } else {
            discountLabel.isVisible = false
            discountValue.isVisible = false
        }

        // A null total price sets null text.
        totalValue.text = (order.totalPrice)?.priceToFormattedPrice()
    }

    /**
     * True means the order is empty: it shows the empty message and hides the checkout button, the
     * wrapper's end icon and its title.
     */
    private fun showEmptyList(isVisible: Boolean) {
        bind.scrollView.singleBlinkAnimation()
        bind.emptyList.isVisible = isVisible
        bind.checkoutButton.isGone = isVisible
        bind.wrapper.setEmpty(isVisible)
        bind.wrapper.showDrawableEnd(!isVisible)
        bind.wrapper.setTitleVisible(!isVisible)
    }

    private fun addMarkerToMap(location: LatLng) {
        // Only one pin exists at a time. The camera jumps straight to zoom 15 on the new location
        // without animating.
        curPositionMarker?.remove()
        curPositionMarker = map?.addMarker(
            MarkerOptions()
                .position(location)
                .icon(ImageUtil.bitMapFromVector(requireContext(), ASSET))
        )
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15f))
    }

    /**
     * Returns true only when the address text is non-empty and a payment option is chosen. A
     * missing payment opens the options sheet instead of showing a snack, so the snack appears
     * only when the address alone is missing.
     */
    private fun validate(): Boolean {
        var complete = true

        if (bind.deliveryAddress.getText().isNullOrEmpty()) {
            bind.deliveryAddressLabel.jiggleAnimation()
            bind.deliveryAddressLabel.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.thm_accent)
            )
            complete = false
        }
        // true here means no payment option is chosen yet.
        val addPayment = if (stripeFragment?.getCurrentPaymentOption() == null) {
            stripeFragment?.showPaymentOptions()
            true
        } else false

        if (!complete && !addPayment) {
            showSnack(R.string.missing_fields)
        }

        return complete && !addPayment
    }
    private fun setupPaymentMethod(paymentOption: PaymentOption?) {
        // A null option resets the row to the select-card prompt, clears the icon and hides it.
        paymentOption?.let {
            bind.cardNumber.text = paymentOption.label
            bind.changeCard.text = getString(R.string.change)
            // Dark mode tints the payment icon gray, and light mode clears any earlier tint.
            if(viewModel.isDarkModeEnabled()){
                bind.paymentIcon.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.gray_text)
                )
            } else {
                bind.paymentIcon.clearColorFilter()
            }
            Glide.with(this).load(paymentOption.icon()).into(bind.paymentIcon)
            bind.paymentIcon.isVisible = true
            bind.space.isVisible = true
        } ?: run {
            bind.cardNumber.text = getString(R.string.select_card)
            bind.changeCard.text = getString(R.string.select)
            bind.paymentIcon.setImageDrawable(null)
            bind.paymentIcon.isVisible = false
            bind.space.isVisible = false
        }
    }

    companion object {
        /**
         * Argument keys that callers use when they build this fragment's bundle.
         */
        const val EXTRA_ORDER_REQUEST = "ORDER_REQUEST"
        const val EXTRA_CREATED_ORDER = "CREATED_ORDER"
        const val TAG = "CheckoutOrderFragment"
        /**
         * The vector drawable used as the address pin icon.
         */
        private val ASSET = R.drawable.ic_pin_address_purple
    }
}
