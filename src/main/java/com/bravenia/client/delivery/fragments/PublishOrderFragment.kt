/*
 * Shows an order's pickup and delivery points as editable address views, lets the user change each
 * point and then places the order. The "ORDER" argument seeds OrderViewModel once, and
 * AddressDetailsDelegate builds the views from it. saveOrder copies the views back into the view
 * model before every navigation, price request, order creation and detach. View model flows drive
 * the loading state, errors, price, distance, toll and what happens after creation. On detach the
 * current order is posted back under ORDER_RESULT.
 */
package com.bravenia.client.delivery.fragments

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentPublishOrderBinding
import com.bravenia.client.delivery.address.fragments.SearchTerminalAddressDialogFragment
import com.bravenia.client.delivery.utils.AddressDetailsDelegate
import com.bravenia.client.delivery.viewmodel.OrderViewModel
import com.bravenia.core.data.Contact
import com.bravenia.core.data.model.Address
import com.bravenia.core.data.model.DeliveryTypes
import com.bravenia.core.data.model.OrderRequest
import com.bravenia.core.data.model.RoutesTypes
import com.bravenia.core.data.model.address.ParcelMachine
import com.bravenia.core.data.model.payment.PaymentData
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.centsToPriceEur
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.getContact
import com.bravenia.core.ext.hideKeyboard
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.onResult
import com.bravenia.core.ext.postResult
import com.bravenia.core.ext.showSnack
import com.bravenia.core.ext.toDistance
import com.bravenia.core.utils.PermissionsUtil
import com.bravenia.core.utils.PhoneUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class PublishOrderFragment : Fragment(R.layout.fragment_publish_order) {

    /**
     * Number passed to the stop and destination titles. setupView resets it to MIN_POINT_NUMBER,
     * and each createAddressView call adds one, the pickup view included. With a pickup and two
     * stops, the stop titles therefore get 1 and 2.
     */
    private var pointNumber = 0

    private val viewModel: OrderViewModel by viewModel()
    private val bind: FragmentPublishOrderBinding by viewBinding(FragmentPublishOrderBinding::bind)

    private val order: OrderRequest? by lazy { arguments?.get("ORDER") as? OrderRequest }
    private val addressDelegate = AddressDetailsDelegate()

    /**
     * Both launchers are registered in field initializers, so registerForActivityResult runs while
     * the fragment is being constructed, which is before it starts.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<Array<String>> = getRequestPermissionLauncher()
    private var contactsLauncher: ActivityResultLauncher<Intent> = getContactsLauncher()

    /**
     * The fragment instance outlives its view when another screen is pushed over it, so this flag
     * keeps the initial price request from repeating each time the view is rebuilt.
     */
    private var isFirstLaunch = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is seeded only when it has no order yet, so coming back from the map
        // search keeps the edited order instead of resetting it to the argument.
        if (viewModel.order == null) {
            viewModel.setupOrder(order)
        }
        setupListeners()
        setupResultFragmentListener()
        setupView()
        setupViewModel()
    }

    override fun onDetach() {
        // The visible edits are saved first so the posted result includes them.
        saveOrder()
        postResult(ORDER_RESULT, viewModel.order)
        super.onDetach()
    }

    private fun setupResultFragmentListener() {
        // The map search and the terminal picker both write their result into whichever address
        // view is currently selected.
        onResult<Address>("LOCATION_RESULT") { data ->
            saveAddressResult(data.address, data.coordinates)
        }
        onResult<ParcelMachine>("TERMINAL_ADDRESS") { data ->
            saveAddressResult(data.name, data.coordinates)
        }
    }

    private fun updateSelectedView(address: Address) {
        addressDelegate.getSelected()?.setup(address)
    }

    private fun setupViewModel() = with(viewModel) {
        collect(loading) { bind.placeOrder.showLoading(it) }
        collect(error) { showSnack(it) }
        collect(onOrderPrice) { bind.totalPrice.text = it }
        collect(onOrderCreated) {
            // When the created order carries payment info, the payment dialog opens; otherwise the
            // app goes straight to the success screen.
            if (it.paymentInfo != null) {
                showPaymentDialog(it.paymentInfo!!)
            } else {
                findNavController().navigate(R.id.action_publishOrderFragment_to_successFragment)
            }
        }
        collect(onOrderDistance) {
            it?.let { bind.totalDistance.text = getString(R.string.distance_n, it.toDistance(requireContext())) }
        }
        collect(onTollPrice) { onToll(it) }
        if (isFirstLaunch) {
            isFirstLaunch = false
            getOrderPrice()
        }
    }

    private fun setupView() {
        // The delegate and the container are cleared so a rebuilt view does not duplicate address
        // views.
        addressDelegate.resetAddresses()
        pointNumber = MIN_POINT_NUMBER
        bind.orderDetailsContainer.removeAllViews()
        val isMerchant = viewModel.isSelectedMerchantAccount()
        viewModel.order?.let { order ->
            order.origin?.let { pickupLocation ->
                if (pickupLocation.name.isNullOrEmpty()) {
                    // The user's own name and phone are filled in only when both fields are empty;
                    // a pickup with a phone but no name is left as is.
                    if (pickupLocation.phoneNumber.isNullOrEmpty()) {
                        pickupLocation.name = viewModel.getUserName().toString()
                        pickupLocation.phoneNumber = viewModel.getUserPhone().toString()
                    }
                }
                createAddressView(
                    pickupLocation,
                    getString(R.string.pickup_location),
                    getString(R.string.sender),
                    false
                )
            }
            // TYPICAL routes show only the first destination and are the only case that passes the
            // terminal flag. MULTIPLE_DESTINATIONS reads the stops list. Any other type shows just
            // the pickup.
            if (viewModel.hasAdditionalPoints()) {
                when (order.type) {
                    RoutesTypes.TYPICAL -> {
                        if (order.destinations.isNotEmpty()) {
                            val isTerminalDelivery = order.deliveryType == DeliveryTypes.OMNIVA_TERMINAL_DELIVERY
                            val address = order.destinations.first()
                            createAddressView(
                                address,
                                getString(R.string.delivery_destination),
                                getString(R.string.recipient),
                                isMerchant,
                                isTerminalDelivery,
                            )
                        }
                    }
                    RoutesTypes.MULTIPLE_STOPS -> {
                        if (order.destinations.isNotEmpty()) {
                            order.destinations.forEach { destination ->
                                createAddressView(
                                    destination,
                                    getString(R.string.stop_number, pointNumber),
                                    getString(R.string.recipient),
                                    isMerchant,
                                )
                            }
                        }
                    }
                    RoutesTypes.MULTIPLE_DESTINATIONS -> {
                        if (order.stops.isNotEmpty()) {
                            order.stops.forEach { stop ->
                                createAddressView(
                                    stop,
                                    getString(R.string.destination_number, pointNumber),
                                    getString(R.string.recipient),
                                    isMerchant,
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
        // Merchant accounts see the price without VAT and a "place order" button; other accounts
        // see the price with VAT and a "pay" button.
        bind.totalPriceLabel.text = getString(
            if (viewModel.isSelectedMerchantAccount()) R.string.price_without_vat else R.string.price_with_vat
        )
        bind.placeOrder.setText(getString(
            if (viewModel.isSelectedMerchantAccount()) R.string.place_order else R.string.pay
        ))
    }

    private fun createAddressView(
        address: Address,
        title: String,
        hint: String,
        isMerchant: Boolean,
        isTerminalDelivery: Boolean = false
    ) {
        val addressDetails = addressDelegate.createAddressView(
            requireContext(), address, title, hint, isMerchant, isTerminalDelivery
        )
        bind.orderDetailsContainer.addView(addressDetails)
        pointNumber++
    }

    private fun launchPickContact() {
        val pickContact = Intent(Intent.ACTION_PICK)
        pickContact.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        contactsLauncher.launch(pickContact)
    }

    private fun setupListeners() {
        // The other views' edits are saved before leaving this screen. Non-origin points of
        // terminal delivery open the terminal picker; every other point opens the map search. The
        // map search checks the delivery area for the origin or a scheduled delivery. Both screens
        // receive a copy of the address.
        addressDelegate.onClick = { orderDetails ->
            saveOrder()
            if (viewModel.getDeliveryType() == DeliveryTypes.OMNIVA_TERMINAL_DELIVERY && !addressDelegate.isOrigin()) {
                SearchTerminalAddressDialogFragment().apply {
                    arguments = bundleOf("SELECTED_ADDRESS" to orderDetails.getAddressInfo().copy(), "ORIGIN_FIRST_STEP" to false)
                }.show(parentFragmentManager, "SearchTerminalAddressDialogFragment")
            } else {
                findNavController().navigate(
                    R.id.action_publishOrderFragment_to_searchMapFragment,
                    bundleOf(
                        "PREDEFINED_ADDRESS" to orderDetails.getAddressInfo().copy(),
                        "CHECK_DELIVERY_AREA" to (addressDelegate.isOrigin() || viewModel.getDeliveryType() == DeliveryTypes.SCHEDULED_DELIVERY),
                        "IS_PARCEL_TERMINAL" to (viewModel.getDeliveryType() == DeliveryTypes.OMNIVA_TERMINAL_DELIVERY),
                    )
                )
            }
        }
        addressDelegate.onViewFocused = {
            bind.scrollView.post { bind.wrapper.progress = 1.0F }
        }
        // The contact picker opens directly when READ_CONTACTS is already granted; otherwise
        // permission is requested first.
        addressDelegate.onContactIconClick = {
            val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
            if (PermissionsUtil.hasPermissions(requireContext(), permissions)) {
                launchPickContact()
            } else {
                requestPermissionLauncher.launch(permissions)
            }
        }
        bind.wrapper.onBackPressed = { onBackPressed() }
        bind.placeOrder.setOnClickListener {
            activity?.currentFocus?.clearFocus()
            hideKeyboard()
            val isAddressesValid = addressDelegate.isAddressesValid()
            // Both validations run before anything is saved, and the order is created only when
            // both pass. The missing-fields snack depends only on address validity.
            if (addressDelegate.isPhoneNumbersCorrect() && isAddressesValid) {
                saveOrder()
                viewModel.createOrder()
            }
            if (!isAddressesValid) showSnack(R.string.missing_fields)
        }
        bind.wrapper.onEndIconPressed = {
            DeliveryInformationDialogFragment().show(parentFragmentManager, "DeliveryInformationDialogFragment")
        }
    }

    private fun saveOrder() = with(viewModel) {
        setPickupLocation(addressDelegate.getPickupLocation())
        setAdditionalLocations(addressDelegate.getDestinations())
    }

    /**
     * When the permission dialog returns, the callback calls launchPickContact without reading the
     * grant result.
     */
    private fun getRequestPermissionLauncher() = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        launchPickContact()
    }

    private fun getContactsLauncher() = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The picked contact's URI arrives as the result intent's data; a cancelled pick has none,
        // so nothing changes.
        it?.data?.data?.let { uri ->
            val address = getContact(uri)
            if (address != null) {
                updateSelectedView(address)
            }
        }
    }

    /**
     * Writes the contact's name and parsed phone onto the selected view's address info and returns
     * that object. Returns null when no view is selected. If the contact cannot be read, the name
     * becomes null and a null phone is passed to the parser.
     */
    private fun getContact(contactData: Uri): Address? {
        val contact: Contact? = activity?.contentResolver?.getContact(contactData)
        val address: Address? = addressDelegate.getSelected()?.getAddressInfo()?.apply {
            name = contact?.name
            phoneNumber = PhoneUtils.getParsedPhoneWithCode(requireContext(), contact?.phone)
        }
        return address
    }

    private fun showPaymentDialog(paymentData: PaymentData) {
        PaymentDialogFragment().apply {
            arguments = bundleOf("PAYMENT_DATA" to paymentData)
        }.show(parentFragmentManager, "RoundTripInfoDialogFragment")
    }

    /**
     * A null address becomes an empty string and null coordinates an empty list. The order is then
     * saved, the view refreshed and a new price requested, so the price follows the changed point.
     */
    private fun saveAddressResult(address: String?, coordinates: List<Double>?) {
        val addressInfo = addressDelegate.getSelected()?.getAddressInfo()
        addressInfo?.apply {
            this.address = address.orEmpty()
            this.coordinates = coordinates.orEmpty()
        }
        saveOrder()
        addressInfo?.let { updateSelectedView(it) }
        viewModel.getOrderPrice()
    }

    private fun onToll(amount: Double?) {
        // The toll text is set for any non-null amount, zero included; a null amount leaves the
        // previous text in place.
        amount?.let {
            bind.tollPrice.text = "(${it.centsToPriceEur()})"
        }
        // The container is shown only for a non-zero toll, so 0.0 and null both hide it.
        val isVisible = amount != null && amount != 0.0
        bind.additionalPriceContainer.isVisible = isVisible
    }

    companion object {
        /**
         * Starting value of pointNumber; the pickup view consumes 0, so numbered titles start from
         * 1.
         */
        private const val MIN_POINT_NUMBER = 0
        const val ORDER_RESULT = "ORDER_RESULT"
    }
}
