/*
 * Walks the courier delivery order through MainActivity under Robolectric, from sign-in through
 * routes and options to payment. BackendServer answers the app and is read back to check the
 * stored order. openOrderScreen sets the phone's country, signs in, launches the activity and taps
 * the first home tile. pickAddress and searchOnMap then move between the order screen and the map
 * search screen for each address. Dialog fragments are found by tag in the NavHostFragment's child
 * FragmentManager, and list rows are tapped only once they are bound. idleFor and settle advance
 * the main looper clock so that debounces and delayed scrolls finish before assertions.
 * StripeStandIn.paid decides whether a payment goes through; it is static and is reset after each
 * test.
 */
package com.bravenia.client.delivery

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.bravenia.client.app
import com.bravenia.client.AppRule
import com.bravenia.client.delivery.fragments.PaymentDialogFragment
import com.bravenia.client.main.MainActivity
import com.bravenia.client.R
import com.bravenia.client.shownTexts
import com.bravenia.client.signIn
import com.bravenia.client.waitUntil
import com.bravenia.core.data.model.OrderRequest
import com.bravenia.core.data.model.RoutesTypes
import com.bravenia.core.utils.DateUtil
import com.bravenia.core.view.button.LoadingButton
import com.bravenia.core.view.edittext.LabeledEditText
import com.bravenia.core.view.edittext.PhonePickerEditText
import com.bravenia.core.view.edittext.SearchEditText
import com.bravenia.core.view.order.InfoField
import com.bravenia.core.view.order.OrderDetails
import com.bravenia.core.view.order.PickAddressView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import com.stripe.android.paymentsheet.StripeStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.runner.RunWith
import org.junit.Test
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.logging.Logger
import java.util.logging.LogRecord

/** The courier delivery order, J9-J12, from the home tile on, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeliveryOrderTest {
    @get:Rule
    val appRule = AppRule()

    /** Jānis: a client without trading points or saved addresses. */
    private val client = "+37120000002"
    /** Anna: a saved Home address and the trading point "Pizza Roma" (merchant with parcel lockers). */
    private val merchant = "+37120000001"

    private lateinit var activity: MainActivity
    /**
     * A getter, not a stored value: each read resolves the controller from the current activity,
     * so it works once openOrderScreen has assigned activity.
     */
    private val nav: NavController get() = activity.findNavController(R.id.navHostFragment)
    /**
     * Dialogs opened from the order screens are looked up here by tag. The account dialog opened
     * from the drawer lives in the activity's own manager instead.
     */
    private val screens: FragmentManager
        get() = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager

    @After
    fun unpaid() {
        // paid is shared by all tests; the paid test sets it to true, and this reset keeps the
        // following tests on the declined path.
        StripeStandIn.paid = false
    }

    @Test
    fun j9_route_and_options_give_a_price() {
        openOrderScreen(client)
        // The four category badges show the screen has loaded its options before the first field
        // is read.
        waitUntil { texts().containsAll(listOf("Food", "Flowers", "Cake", "Documents")) }
        assertEquals("Where from", addressField(0).findViewById<TextView>(R.id.addressText).hint.toString())

        pickAddress(0, "Kaļķu iela 1")
        pickAddress(1, "Brīvības iela 68")
        tapListItem(R.id.categoryBadges, "Cake")
        // The wait also requires the distance row, so the one-way price kept next comes from a
        // computed route.
        waitUntil { price() != "€ 0,00" && view<TextView>(R.id.totalDistance).isShown }
        val oneWay = price()
        assertEquals("(1,50 EUR)", view<TextView>(R.id.tollPrice).text.toString())

        // A user's tap presses the box; its listener takes only pressed changes.
        view<View>(R.id.roundTrip).apply { isPressed = true }.performClick()
        // Round trip raises the price, and a second press must restore exactly the one-way figure.
        waitUntil { price() != oneWay }
        assertTrue(euros(price()) > euros(oneWay))
        view<View>(R.id.roundTrip).apply { isPressed = true }.performClick()
        waitUntil { price() == oneWay }

        view<View>(R.id.addAddress).performClick()
        settle()
        // addAddress appends a third PickAddressView at index 2, whose icon letter is checked
        // after settle lets the rebuild finish.
        assertEquals("C", addressField(2).findViewById<TextView>(R.id.icon).text.toString())
        pickAddress(2, "Tērbatas iela 55")
        waitUntil { price() != oneWay }
        // A second destination lengthens the route, so the price must rise above the one-way
        // figure.
        assertTrue(euros(price()) > euros(oneWay))

        view<View>(R.id.pickTime).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1) // the first slot after "ASAP"
        assertNotEquals("As soon as possible", view<InfoField>(R.id.pickTime).getText().toString())

        settle()
        view<View>(R.id.nextButton).performClick()
        waitUntil { nav.currentDestination?.id == R.id.publishOrderFragment }
        // The first step hands its OrderRequest to the publish destination as the ORDER argument,
        // read here from the back stack entry.
        val order = nav.currentBackStackEntry!!.arguments!!.get("ORDER") as OrderRequest
        assertEquals("Cake", order.category)
        // Two destinations make the route MULTIPLE_STOPS, even though round trip was turned off
        // again.
        assertEquals(RoutesTypes.MULTIPLE_STOPS, order.type)
        assertEquals("Kaļķu iela 1, Rīga, LV-1050", order.origin!!.address)
        assertEquals(listOf("Brīvības iela 68, Rīga, LV-1011", "Tērbatas iela 55, Rīga, LV-1011"), order.destinations.map { it.address })
        // The chosen slot must lie more than 15 minutes (900 000 ms) after now once
        // getOrderPickupTimeInMillis turns pickupTime into epoch milliseconds.
        assertTrue(DateUtil.getOrderPickupTimeInMillis(order.pickupTime!!)!! > System.currentTimeMillis() + 15 * 60_000)
    }

    @Test
    fun j9_a_later_day_offers_pickup_slots_that_start_before_closing() {
        openOrderScreen(client)
        waitUntil { texts().contains("Food") }
        view<View>(R.id.pickTime).performClick()
        val later = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // updateDate moves the picker two days ahead before the positive button accepts it.
            updateDate(later[Calendar.YEAR], later[Calendar.MONTH], later[Calendar.DAY_OF_MONTH])
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The slots are read from the dialog's ListView adapter, so rows not scrolled into view
        // are counted too.
        val slots = ShadowAlertDialog.getLatestAlertDialog().listView.adapter
        // Working hours end at 22:15, so the last 15-minute slot is the one that ends then.
        assertEquals("22:00 - 22:15", slots.getItem(slots.count - 1).toString())
    }

    @Test
    fun j10_address_from_saved_places_and_autocomplete() {
        // The merchant account has a saved address, which the search dialog lists before anything
        // is typed.
        openOrderScreen(merchant)
        addressField(0).performClick()
        waitUntil { nav.currentDestination?.id == R.id.searchMapFragment }
        // No location permission here: the permission screen, and "set later" takes the user on.
        assertTrue(view<View>(R.id.errorScreen).isShown)
        view<View>(R.id.setLater).performClick()
        // Dismissing the permission screen uncovers the map and its search icon, used next.
        assertFalse(view<View>(R.id.errorScreen).isShown)

        view<View>(R.id.searchIcon).performClick()
        val dialog = waitForDialog("SearchAddressDialogFragment")
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.addressList)
        waitUntil { shownTexts(list).contains("Brīvības iela 68, Rīga, LV-1011") }
        type(dialog, "Tērbatas")
        // One result row shows its street and its city line as two separate texts.
        waitUntil { shownTexts(list) == listOf("Tērbatas iela 55", "Rīga, LV-1011") }
        firstRow(list).performClick()
        waitUntil { !dialog.isAdded }
        // The map's address label is checked only after the dialog has been removed.
        waitUntil { view<TextView>(R.id.addressTextView).text.toString() == "Tērbatas iela 55" }

        view<View>(R.id.confirm).performClick()
        waitUntil { nav.currentDestination?.id == R.id.placeOrderFirstStepFragment }
        settle()
        // The order screen's field shows only the street part of the chosen address.
        assertEquals("Tērbatas iela 55", addressText(0))
    }

    @Test
    fun j10_a_pickup_outside_the_delivery_area_is_refused() {
        openOrderScreen(client)
        addressField(0).performClick()
        waitUntil { nav.currentDestination?.id == R.id.searchMapFragment }
        searchOnMap("Jomas iela 1")
        waitUntil { texts().contains("Sorry, we do not deliver to this address yet.") }
    }

    @Test
    fun j10_autocomplete_waits_for_three_characters() {
        // What the app sends, as its HTTP log shows it.
        val sent = java.util.Collections.synchronizedList(mutableListOf<String>())
        val httpLog = Logger.getLogger("okhttp3.OkHttpClient")
        val tap = object : java.util.logging.Handler() {
            // Only logged request bodies that start with the input key are kept, so other traffic
            // from the screen is left out.
            override fun publish(record: LogRecord) { if (record.message.startsWith("{\"input\"")) sent += record.message }
            override fun flush() {}
            override fun close() {}
        }
        httpLog.addHandler(tap)
        try {
            openOrderScreen(client)
            addressField(1).performClick()
            waitUntil { nav.currentDestination?.id == R.id.searchMapFragment }
            view<View>(R.id.searchIcon).performClick()
            val dialog = waitForDialog("SearchAddressDialogFragment")
            val list = dialog.requireView().findViewById<RecyclerView>(R.id.addressList)

            // Each input is followed by type's 300 ms idle, longer than the debounce. A request
            // for "Kr" would therefore already have been sent, and its absence shows that two
            // characters send nothing.
            type(dialog, "Kr")
            type(dialog, "Kra")
            waitUntil { shownTexts(list) == listOf("Krasta iela 68", "Rīga, LV-1019") }
            // Exactly one body is logged, the one for three characters.
            assertEquals(listOf("{\"input\":\"Kra\"}"), sent.toList())
        } finally {
            // Loggers are global to the JVM, so the handler is removed even when an assertion
            // fails.
            httpLog.removeHandler(tap)
        }
    }

    @Test
    fun j11_parcel_locker_from_the_list() {
        openOrderScreen(merchant, tradingPoint = "Pizza Roma")
        // With the trading point chosen, the order screen offers a delivery type row, which is
        // awaited before the tap.
        waitUntil { view<View>(R.id.deliveryType).isShown }
        view<View>(R.id.deliveryType).performClick()
        val types = waitForDialog("DeliveryTypeDialogFragment")
        val typeList = types.requireView().findViewById<RecyclerView>(R.id.deliveryTypesList)
        waitUntil { shownTexts(typeList).contains("Parcel locker") }
        tapRow(typeList, "Parcel locker")
        // Choosing parcel locker adds the size list; settle then lets the screen's delayed scroll
        // finish.
        waitUntil { view<View>(R.id.parcelSizeRecycler).isShown }
        settle()

        pickAddress(0, "Kaļķu iela 1")
        // With parcel locker chosen, this field opens a locker list dialog instead of the map
        // screen.
        addressField(1).performClick()
        val lockers = waitForDialog("SearchTerminalAddressDialogFragment")
        val list = lockers.requireView().findViewById<RecyclerView>(R.id.addressList)
        // All four lockers must load before filtering, so the filter acts on the full list.
        waitUntil { list.adapter!!.itemCount == 4 }
        // Lower-case input still matches the capitalized name, so the filter ignores case.
        type(lockers, "galleria")
        waitUntil { shownTexts(list) == listOf("Omniva Galleria Riga, Dzirnavu iela 67") }
        firstRow(list).performClick()
        waitUntil { !lockers.isAdded }
        settle()
        // The field shows the locker's name without its street.
        assertEquals("Omniva Galleria Riga", addressText(1))

        tapListItem(R.id.parcelSizeRecycler, "M")
        waitUntil { price() != "€ 0,00" }
        // For this order the total is labeled as a price without VAT.
        assertEquals("Price without vat", view<TextView>(R.id.totalPriceLabel).text.toString())
    }

    @Test
    fun j12_order_with_contacts_waits_for_payment_when_unpaid() {
        // Keeps the total shown on the publish screen, to compare with the stored order later.
        val shownPrice = fillStepOneAndGoOn()
        // Index 1 of the details container holds the contact for the single destination; the
        // backend stores these fields on that destination.
        val recipient = details(1)
        recipient.field<LabeledEditText>(R.id.senderName).setText("Līga Liepa")
        // Only local digits are set; the stored phone carries the country prefix that
        // openOrderScreen's SIM and network country give the picker.
        recipient.field<PhonePickerEditText>(R.id.phoneNumberEt).setPhoneNumber("29123456")
        recipient.field<LabeledEditText>(R.id.apartment).setText("12")
        recipient.field<LabeledEditText>(R.id.floor).setText("3")
        recipient.field<LabeledEditText>(R.id.entrance).setText("2")
        recipient.field<LabeledEditText>(R.id.description).setText("Ring twice")
        assertEquals("Pay", view<LoadingButton>(R.id.placeOrder).getText())
        // The tap opens PaymentDialogFragment, which paymentSheet finds in the child manager.
        view<View>(R.id.placeOrder).performClick()

        val sheet = paymentSheet().requireView()
        waitUntil { sheet.findViewById<View>(R.id.paymentContainer).isShown }
        assertEquals("Add payment method", sheet.findViewById<TextView>(R.id.cardNumber).text.toString())
        // Tapping the container adds a card, which replaces the add prompt.
        sheet.findViewById<View>(R.id.paymentContainer).performClick()
        assertEquals("Stand-in card", sheet.findViewById<TextView>(R.id.cardNumber).text.toString())
        sheet.findViewById<View>(R.id.payButton).performClick()
        // With paid false the payment is declined; the sheet shows the reason and the app stays on
        // the publish screen.
        waitUntil { shownTexts(sheet).any { it.startsWith("Payment declined") } }
        assertEquals(R.id.publishOrderFragment, nav.currentDestination?.id)

        val order = deliveryOrder(client)
        // The order already exists on the backend, still as Draft, even though payment failed.
        assertEquals("Draft", order["status"].asString)
        // client_price and vat are treated as cents: their sum goes through euros(Double), e.g.
        // 1234.0 gives "€ 12,34", and must equal the shown total.
        assertEquals(shownPrice, euros(order["client_price"].asDouble + order["vat"].asDouble))
        val to = order.getAsJsonArray("destinations").single().asJsonObject
        assertEquals(listOf("Līga Liepa", "+37129123456", "12", "3", "2", "Ring twice"),
            listOf("name", "phone", "apartment", "floor", "entrance", "comment").map { to[it].asString })
        // The origin name comes from the signed-in client's account, since this test fills in no
        // origin contact.
        assertEquals("Jānis Bērziņš", order.getAsJsonObject("origin")["name"].asString)
    }

    @Test
    fun j12_paid_order_ends_on_the_success_screen_and_home() {
        fillStepOneAndGoOn()
        details(1).field<LabeledEditText>(R.id.senderName).setText("Līga Liepa")
        details(1).field<PhonePickerEditText>(R.id.phoneNumberEt).setPhoneNumber("29123456")
        view<View>(R.id.placeOrder).performClick()
        val sheet = paymentSheet().requireView()
        waitUntil { sheet.findViewById<View>(R.id.paymentContainer).isShown }
        sheet.findViewById<View>(R.id.paymentContainer).performClick()

        // Set after the card is added and just before Pay, so this tap succeeds; unpaid() resets
        // it after the test.
        StripeStandIn.paid = true
        sheet.findViewById<View>(R.id.payButton).performClick()
        waitUntil { nav.currentDestination?.id == R.id.successFragment }
        assertTrue(texts().contains("Order placed"))
        // The payment provider tells the backend, as its webhook would.
        assertEquals(1, BackendServer.markPaid())
        // After markPaid the stored order reads Published.
        assertEquals("Published", deliveryOrder(client)["status"].asString)

        // The success screen goes on to home by itself after a delay, so 3 s of clock time is run
        // before waiting for home.
        idleFor(3_000)
        waitUntil { nav.currentDestination?.id == R.id.homeFragment }
    }

    @Test
    fun j12_an_empty_contact_name_stops_the_order() {
        fillStepOneAndGoOn()
        // The phone is filled in but the contact name is left empty.
        details(1).field<PhonePickerEditText>(R.id.phoneNumberEt).setPhoneNumber("29123456")
        view<View>(R.id.placeOrder).performClick()
        // A Missing fields message appears, and the empty field is marked Required field.
        waitUntil { texts().contains("Missing fields") }
        assertTrue(texts().contains("Required field"))
        // The backend holds no delivery order, so the failed validation created none.
        assertEquals(0, BackendServer.snapshot(client)!!.getAsJsonArray("delivery_orders").size())
    }

    /* ---------------- helpers ---------------- */

    private fun texts() = shownTexts(activity.window.decorView)
    private fun <V : View> view(id: Int): V = activity.findViewById(id)
    private fun price() = view<TextView>(R.id.totalPrice).text.toString()
    /**
     * Keeps only the digits and divides by 100, so "€ 12,34" becomes 12.34; this works for prices
     * shown with two decimals.
     */
    private fun euros(price: String) = price.filter { it.isDigit() }.toInt() / 100.0
    /**
     * The overload for a cent amount: 1500.0 becomes "15.00" and then "€ 15,00", the form the
     * total view shows.
     */
    private fun euros(cents: Double) = "€ " + "%.2f".format(cents / 100).replace('.', ',')

    /** Lets the fake clock run on, for the screens' debounces and delays. */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The order screen scrolls to its end 300 ms after each rebuild; a user looks at it that long. */
    private fun settle() = idleFor(400)

    /** Signs in, optionally picks the acting trading point in the drawer (J8), and taps the home delivery tile. */
    private fun openOrderScreen(phone: String, tradingPoint: String? = null) {
        // A phone in Latvia: the phone fields start with +371.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
            setNetworkCountryIso("lv")
            setSimCountryIso("lv")
        }
        // signIn runs before the activity starts, so launchMain lands on home, which is awaited
        // next.
        signIn(phone)
        activity = appRule.launchMain()
        waitUntil { nav.currentDestination?.id == R.id.homeFragment }
        if (tradingPoint != null) {
            // The account switcher opens from the drawer header's tap zone; its dialog lives in
            // the activity's FragmentManager, not in screens.
            view<NavigationView>(R.id.navigationView).getHeaderView(0).findViewById<View>(R.id.selectProfileTapZone).performClick()
            waitUntil { activity.supportFragmentManager.findFragmentByTag("MerchantsDialogFragment")?.view != null }
            val accounts = activity.supportFragmentManager.findFragmentByTag("MerchantsDialogFragment")!!
                .requireView().findViewById<RecyclerView>(R.id.merchantsList)
            waitUntil { shownTexts(accounts).contains(tradingPoint) }
            tapRow(accounts, tradingPoint)
            // Waiting until the dialog is gone ensures the chosen trading point has been applied
            // before the home tiles are tapped.
            waitUntil { activity.supportFragmentManager.findFragmentByTag("MerchantsDialogFragment") == null }
        }
        val tiles = view<RecyclerView>(R.id.menuItems)
        waitUntil { tiles.findViewHolderForAdapterPosition(0) != null }
        // The first tile opens the order screen, and it is tapped only once its holder is bound.
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { nav.currentDestination?.id == R.id.placeOrderFirstStepFragment }
        settle()
    }

    /**
     * Child i of the addresses container: 0 is the origin and 1 onward are destinations, as the
     * order assertions show.
     */
    private fun addressField(i: Int) = view<ViewGroup>(R.id.addressesContainer).getChildAt(i) as PickAddressView
    private fun addressText(i: Int) = addressField(i).findViewById<TextView>(R.id.addressText).text.toString()

    /** Taps address field [i], searches [query] in the map screen's search dialog, picks the first hit and confirms. */
    private fun pickAddress(i: Int, query: String) {
        addressField(i).performClick()
        waitUntil { nav.currentDestination?.id == R.id.searchMapFragment }
        searchOnMap(query)
        view<View>(R.id.confirm).performClick()
        waitUntil { nav.currentDestination?.id == R.id.placeOrderFirstStepFragment }
        // Each new address rebuilds the order screen, so settle lets its delayed scroll pass
        // before the next step.
        settle()
    }

    private fun searchOnMap(query: String) {
        view<View>(R.id.searchIcon).performClick()
        val dialog = waitForDialog("SearchAddressDialogFragment")
        type(dialog, query)
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.addressList)
        // Waits until some row starts with the query, then takes the first row, so the top hit is
        // chosen even if several match.
        waitUntil { shownTexts(list).any { it.startsWith(query) } }
        firstRow(list).performClick()
        // isAdded turning false means the dialog fragment has been removed and the map shows the
        // pick.
        waitUntil { !dialog.isAdded }
    }

    /** Types into a search dialog's field and lets its 250 ms debounce pass. */
    private fun type(dialog: DialogFragment, text: String) {
        dialog.requireView().findViewById<SearchEditText>(R.id.searchEditText).getEditText().apply {
            requestFocus()
            setText(text)
        }
        idleFor(300)
    }

    private fun firstRow(list: RecyclerView): View {
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun tapRow(list: RecyclerView, text: String) {
        // Only laid-out children are searched, so the row must already be on screen; the first
        // child containing the text gets the click.
        waitUntil { (0 until list.childCount).any { text in shownTexts(list.getChildAt(it)) } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in shownTexts(it) }.performClick()
    }

    private fun tapListItem(listId: Int, text: String) = tapRow(view(listId), text)

    private fun waitForDialog(tag: String): DialogFragment {
        // A non-null view means the dialog's layout exists, so callers can use requireView and
        // findViewById at once.
        waitUntil { screens.findFragmentByTag(tag)?.view != null }
        return screens.findFragmentByTag(tag) as DialogFragment
    }

    private fun paymentSheet(): DialogFragment {
        // The sheet is found by type rather than by tag among the child fragments, and the view
        // check waits for its layout.
        waitUntil { screens.fragments.any { it is PaymentDialogFragment && it.view != null } }
        return screens.fragments.first { it is PaymentDialogFragment } as DialogFragment
    }

    /** Step 1 as in J9 for the client (one way, category Documents), then "Next"; returns the price shown. */
    private fun fillStepOneAndGoOn(): String {
        openOrderScreen(client)
        pickAddress(0, "Kaļķu iela 1")
        pickAddress(1, "Brīvības iela 68")
        tapListItem(R.id.categoryBadges, "Documents")
        waitUntil { price() != "€ 0,00" }
        settle()
        view<View>(R.id.nextButton).performClick()
        waitUntil { nav.currentDestination?.id == R.id.publishOrderFragment }
        // The publish screen is ready once the details container has both its entries and a
        // non-zero total, so the returned text is the final price.
        waitUntil { view<ViewGroup>(R.id.orderDetailsContainer).childCount == 2 && price() != "€ 0,00" }
        return price()
    }

    private fun details(i: Int) = view<ViewGroup>(R.id.orderDetailsContainer).getChildAt(i) as OrderDetails
    private fun <V : View> OrderDetails.field(id: Int): V = findViewById(id)

    /**
     * single() fails unless the client has exactly one delivery order, which each calling test
     * expects.
     */
    private fun deliveryOrder(phone: String): JsonObject =
        BackendServer.snapshot(phone)!!.getAsJsonArray("delivery_orders").single().asJsonObject
}
