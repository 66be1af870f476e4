package com.bravenia.client.product

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.SeedMenu
import com.bravenia.client.AppRule
import com.bravenia.client.R
import com.bravenia.client.app
import com.bravenia.client.main.MainActivity
import com.bravenia.client.product.base.ProductActivity
import com.bravenia.client.shownTexts
import com.bravenia.client.signIn
import com.bravenia.core.ext.priceToFormattedPrice
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.saveAddressToCache
import com.bravenia.core.utils.loadLastKnowAddress
import com.bravenia.core.view.button.LoadingButton
import com.bravenia.core.view.button.swipe.SwipePlaceOrderButton
import com.bravenia.core.view.edittext.SearchEditText
import com.google.gson.JsonObject
import com.stripe.android.paymentsheet.StripeStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

private const val ANNA = "+37120000001"  // seed: Anna Ozola, a saved "Home" address
private const val JANIS = "+37120000002" // seed: Jānis Bērziņš, empty basket, no saved addresses
private val SELLERS = setOf("Pizza Roma", "Sakura Sushi", "Maiznīca Kārums", "Zieds Flowers", "Zaļais Tirgus")
/** The delivery address an earlier visit left in the cache, as the shop stores it. */
private const val CACHED_ADDRESS = """{"address":"Brīvības iela 68, Rīga, LV-1011","coordinates":[56.9582,24.1246],"addressType":"Home"}"""

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class ShopJobsTest {
    @get:Rule
    val appRule = AppRule()

    private lateinit var main: MainActivity
    private lateinit var shopIntent: Intent

    @After
    fun unpaid() {
        StripeStandIn.paid = false
    }

    /** Signed in as [phone] with the cached delivery address; taps the [section] tile on home and opens the shop it starts. */
    private fun openShop(section: String = "Food", phone: String = JANIS): ProductActivity {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        signIn(phone)
        GlobalContext.get().get<PrefsDataStore>().saveAddressToCache(CACHED_ADDRESS)
        main = appRule.launchMain()
        waitUntil { main.findViewById<RecyclerView>(R.id.menuItems)?.let { section in shownTexts(it) } == true }
        click(main.findViewById(R.id.menuItems), section)
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        shopIntent = shadowOf(main).nextStartedActivityForResult.intent
        return appRule.launch(Robolectric.buildActivity(ProductActivity::class.java, shopIntent)).also { lastShop = it }
    }

    // ---- what a user sees and taps ----

    private var lastShop: ProductActivity? = null
    /** As the shared waitUntil, but the clock runs on and a frame of the shop is drawn each step, as on a device. */
    private fun waitUntil(done: () -> Boolean) = try {
        com.bravenia.client.waitUntil {
            idleFor(10)
            lastShop?.window?.decorView?.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
            done()
        }
    } catch (e: IllegalStateException) {
        throw AssertionError("${e.message}; shown: ${lastShop?.texts()}", e)
    }

    private fun Activity.texts() = shownTexts(window.decorView)
    private fun Activity.shows(vararg texts: String) = texts().containsAll(texts.toList())

    /** Taps the shown view with [text] (or the nearest tappable view around it). */
    private fun click(root: View, text: String) {
        var v: View = findShown(root) { it is TextView && it.text.toString() == text } ?: error("\"$text\" is not shown in ${shownTexts(root)}")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
    }
    private fun Activity.click(text: String) = click(window.decorView, text)

    private fun findShown(v: View, match: (View) -> Boolean): View? {
        if (!v.isShown) return null
        if (match(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findShown(v.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun ProductActivity.fragments(): FragmentManager =
        supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager
    private fun ProductActivity.destination() = findNavController(R.id.navHostFragment).currentDestination?.id

    /** The window of the dialog shown under [tag], once it is up. */
    private fun ProductActivity.dialog(tag: String): View {
        waitUntil { (fragments().findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        return (fragments().findFragmentByTag(tag) as DialogFragment).requireDialog().window!!.decorView
    }

    private fun ProductActivity.back() = onBackPressedDispatcher.onBackPressed()

    private fun scrollToEnd(list: RecyclerView) {
        list.scrollBy(0, 5000)
        waitUntil { true }
    }

    /** Lets the fake clock run on, for debounces, animations and delays. */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Drags the swipe button's knob to its end and lets go. */
    private fun swipe(button: SwipePlaceOrderButton) {
        waitUntil { button.width > 0 }
        val knob = button.getChildAt(1)
        val y = button.height / 2f
        val end = button.width - knob.width / 2f - 2
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) = button.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, knob.width / 2f)
        send(MotionEvent.ACTION_MOVE, button.width / 2f)
        send(MotionEvent.ACTION_MOVE, end)
        send(MotionEvent.ACTION_UP, end)
        idleFor(1000)
    }

    // ---- backend ----

    private fun backend(phone: String = JANIS): JsonObject = BackendServer.snapshot(phone)!!
    private fun basket(phone: String = JANIS) = backend(phone).getAsJsonObject("basket").getAsJsonArray("products").map { it.asJsonObject }

    /** Fills the basket straight at the backend, as from the customer's other device. */
    private fun addToBasket(productId: Long, quantity: Int, vararg options: Pair<Long, Long>, phone: String = JANIS) {
        val token = BackendServer.issueToken(phone)
        val clientId = backend(phone).getAsJsonObject("customer").get("id").asLong
        val opts = options.joinToString(",") { (option, variant) -> """{"id":$option,"variants":[$variant]}""" }
        val c = URL(BackendServer.baseUrl() + "v1/client-basket/$clientId/add").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("Authorization", "Bearer $token")
        c.outputStream.use { it.write("""{"product_id":"$productId","quantity":"$quantity","options":[$opts]}""".toByteArray()) }
        assertEquals(200, c.responseCode)
        c.disconnect()
    }

    // ---- jobs ----

    @Test
    fun j17_a_section_shows_its_categories_and_sellers_near_the_address() {
        val shop = openShop("Food")
        waitUntil { shop.shows("Pizza", "Sushi", "Bakery") }
        // The address bar shows the street of the cached address; subcategories with a logo are chips.
        assertTrue(shop.texts().contains("Brīvības iela 68"))
        assertFalse(shop.texts().contains("Burgers"))
        // Below the popular and discounted rows, the section's sellers near the address, nearest first.
        val list = shop.findViewById<RecyclerView>(R.id.mainRecycler)
        waitUntil { shop.shows("All restaurants") }
        scrollToEnd(list)
        fun listed() = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { list.getChildAdapterPosition(it) > 0 }.flatMap { shownTexts(it) }.filter { it in SELLERS }
        waitUntil { listed() == listOf("Sakura Sushi", "Maiznīca Kārums", "Pizza Roma") }
        // The basket is empty: no badge on the basket icon.
        assertFalse(shop.findViewById<View>(R.id.toolbarBadge).isShown)

        // A category chip narrows the list to its sellers.
        click(shop.findViewById(R.id.mainRecycler), "Sushi")
        waitUntil { shop.shows("Sakura Sushi") && !shop.texts().contains("Maiznīca Kārums") }
    }

    @Test
    fun j18_all_popular_and_all_discounted_lists_open_their_sellers() {
        val shop = openShop("Food")
        waitUntil { shop.shows("All popular") }
        shop.click("All popular")
        waitUntil { shop.destination() == R.id.popularSellersFragment && shop.shows("Most popular", "Pizza Roma", "Sakura Sushi") }
        assertFalse(shop.texts().contains("Maiznīca Kārums")) // not a popular seller

        shop.back()
        waitUntil { shop.destination() == R.id.productHomeFragment && shop.shows("All discounts") }
        shop.click("All discounts")
        waitUntil { shop.destination() == R.id.discountSellersFragment && shop.shows("Sakura Sushi", "Maiznīca Kārums") }
        shop.click("Maiznīca Kārums")
        waitUntil { shop.destination() == R.id.sellerFragment && shop.shows("Maiznīca Kārums", "Rye bread", "Croissant") }
    }

    @Test
    fun j18_a_menu_category_with_no_products_yet_still_shows_the_menu() {
        val bakery = BackendServer.state.sellers.values.single { it.name == "Maiznīca Kārums" }
        val menu = bakery.menu
        bakery.menu = menu + SeedMenu().apply { categoryId = 990; name = "Pastries" }
        try {
            val shop = openShop("Food")
            waitUntil { shop.shows("All discounts") }
            shop.click("All discounts")
            waitUntil { shop.destination() == R.id.discountSellersFragment && shop.shows("Maiznīca Kārums") }
            shop.click("Maiznīca Kārums")
            waitUntil { shop.destination() == R.id.sellerFragment && shop.shows("Rye bread", "Croissant") }
        } finally {
            bakery.menu = menu
        }
    }

    @Test
    fun j19_search_by_chip_and_text_and_remember_the_search() {
        val shop = openShop("Food")
        waitUntil { shop.shows("Search restaurants and shops") }
        shop.click("Search restaurants and shops")
        waitUntil { shop.destination() == R.id.searchProductFragment && shop.shows("Popular categories", "Pizza", "Sushi", "Bakery") }

        // A popular-category chip searches that category.
        shop.click("Pizza")
        waitUntil { shop.shows("Pizza Roma") }
        assertFalse(shop.texts().contains("Sakura Sushi"))

        // Typed text searches names, categories and menus: "roll" is on Sakura's menu.
        val field = shop.findViewById<SearchEditText>(R.id.searchEditText).getEditText()
        field.requestFocus()
        field.setText("roll")
        waitUntil { shop.shows("Sakura Sushi") && !shop.texts().contains("Pizza Roma") }
        shop.click("Sakura Sushi")
        waitUntil { shop.destination() == R.id.sellerFragment && shop.shows("California roll") }

        // Back on search, an empty focused field offers the recent search.
        shop.back()
        waitUntil { shop.destination() == R.id.searchProductFragment }
        val again = shop.findViewById<SearchEditText>(R.id.searchEditText).getEditText()
        again.setText("")
        again.requestFocus()
        waitUntil { shop.shows("Recent searches", "roll") }
        shop.click("roll")
        waitUntil { shop.shows("Sakura Sushi") }
    }

    @Test
    fun j20_the_delivery_address_is_chosen_by_search_and_cached() {
        val shop = openShop("Food", phone = ANNA)
        waitUntil { shop.shows("Brīvības iela 68") }
        shop.click("Brīvības iela 68")
        waitUntil { shop.destination() == R.id.searchAddressFragment }
        // No location fix here: the user declines location, and the saved addresses are offered.
        val request = shadowOf(shop).lastRequestedPermission
        shop.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitUntil { shop.shows("Home", "Brīvības iela 68, Rīga, LV-1011") }

        // Autocomplete over the typed text, then geocode of the picked prediction.
        val field = shop.findViewById<SearchEditText>(R.id.searchEditText).getEditText()
        field.requestFocus()
        field.setText("Tērbatas")
        idleFor(300)
        waitUntil { shop.shows("Tērbatas iela 55") }
        shop.click("Tērbatas iela 55")

        // Home gets the choice, shows it and the cache keeps it.
        waitUntil { shop.destination() == R.id.productHomeFragment && shop.shows("Tērbatas iela 55") }
        assertTrue(GlobalContext.get().get<PrefsDataStore>().loadLastKnowAddress()!!.contains("Tērbatas iela 55, Rīga, LV-1011"))

        // The next visit lists it among the recent searches.
        shop.click("Tērbatas iela 55")
        waitUntil { shop.destination() == R.id.searchAddressFragment }
        val next = shadowOf(shop).lastRequestedPermission
        shop.onRequestPermissionsResult(next.requestCode, next.requestedPermissions,
            IntArray(next.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitUntil { shop.shows("Home", "Tērbatas iela 55") }
    }

    @Test
    fun j21_the_seller_menu_adds_a_product_with_options_to_the_basket() {
        val shop = openShop("Food")
        waitUntil { shop.shows("Pizza Roma") }
        shop.click("Pizza Roma")
        waitUntil { shop.destination() == R.id.sellerFragment && shop.shows("Pizza Roma", "Pizza", "Margherita", "Pepperoni") }

        shop.click("Margherita")
        val sheet = shop.dialog("ProductInfoDialogFragment")
        waitUntil { shownTexts(sheet).containsAll(listOf("Margherita", "Size", "Required", "30 cm", "40 cm", "Extras", "Extra cheese")) }
        click(sheet, "40 cm")
        click(sheet, "Extra cheese")
        sheet.findViewById<View>(R.id.productCount).findViewById<View>(R.id.plus).performClick()
        sheet.findViewById<View>(R.id.noteForKitchen).findViewById<EditText>(R.id.editText).setText("No basil")
        sheet.findViewById<View>(R.id.addButton).performClick()

        // The backend holds the product with its options, quantity and note; the basket badge shows.
        waitUntil { basket().isNotEmpty() }
        val line = basket().single()
        assertEquals("Margherita", line.get("title").asString)
        assertEquals(2, line.get("quantity").asInt)
        assertEquals("No basil", line.get("comment").asString)
        assertEquals(listOf("40 cm", "Extra cheese"), line.getAsJsonArray("options").map { it.asJsonObject.get("variant").asString })
        assertEquals(26.2, line.get("total_price").asDouble, 0.001) // (8.90 + 3.00 + 1.20) x 2
        waitUntil { shop.shows("Product added") }
        waitUntil { shop.findViewById<RecyclerView>(R.id.productsList).findViewById<View>(R.id.toolbarBadge).isShown }
    }

    @Test
    fun j21_a_required_option_left_empty_adds_nothing() {
        val shop = openShop("Food")
        waitUntil { shop.shows("Pizza Roma") }
        shop.click("Pizza Roma")
        waitUntil { shop.shows("Margherita") }
        shop.click("Margherita")
        val sheet = shop.dialog("ProductInfoDialogFragment")
        waitUntil { shownTexts(sheet).contains("40 cm") }
        click(sheet, "Extra cheese") // an optional group only
        sheet.findViewById<View>(R.id.addButton).performClick()

        waitUntil { shownTexts(sheet).contains("Fill all required fields") }
        idleFor(500)
        assertTrue(basket().isEmpty())
    }

    @Test
    fun j21_another_sellers_product_asks_to_empty_the_basket_http_400() {
        addToBasket(111, 1, 1111L to 11111L) // a Margherita of Pizza Roma, from the other device
        val shop = openShop("Food")
        waitUntil { shop.shows("Sakura Sushi") }
        shop.click("Sakura Sushi")
        waitUntil { shop.destination() == R.id.sellerFragment && shop.shows("Philadelphia roll") }
        shop.click("Philadelphia roll")
        val sheet = shop.dialog("ProductInfoDialogFragment")
        waitUntil { shownTexts(sheet).contains("Spicy mayo") }
        click(sheet, "Spicy mayo") // a paid option at a seller with a 10 % discount
        val button = sheet.findViewById<LoadingButton>(R.id.addButton)
        val shownPrice = button.getText().toString().substringAfter("\n")
        button.performClick()

        // The backend refuses with 400; the app asks to start a new basket.
        val conflict = shop.dialog("ConflictSellerDialogFragment")
        assertTrue(shownTexts(conflict).contains("Start a new basket?"))
        assertEquals(listOf("Margherita"), basket().map { it.get("title").asString })
        click(conflict, "Empty basket")

        // The old basket is emptied and the product added again.
        waitUntil { basket().map { it.get("title").asString } == listOf("Philadelphia roll") }
        assertEquals(shownPrice, basket().single().get("total_price_with_discount").asDouble.priceToFormattedPrice()) // 9.90 x 0.9 + 0.50
        assertEquals("Sakura Sushi", backend().getAsJsonObject("basket").getAsJsonObject("trading_point").get("name").asString)
    }

    /** From home, through the basket icon, to the basket screen. */
    private fun openBasket(): ProductActivity {
        val shop = openShop("Food")
        waitUntil { shop.findViewById<View>(R.id.toolbarBadge).isShown }
        shop.findViewById<View>(R.id.shoppingCart).performClick()
        waitUntil { shop.destination() == R.id.shoppingCartFragment }
        return shop
    }

    @Test
    fun j22_the_basket_updates_quantities_removes_and_creates_the_order() {
        addToBasket(111, 1, 1111L to 11111L) // Margherita 30 cm
        addToBasket(113, 5)                  // Cola 0.5 l
        val shop = openBasket()
        waitUntil { shop.shows("Margherita", "30 cm", "Cola 0.5 l", "Subtotal", "€ 18,90") }
        val list = shop.findViewById<RecyclerView>(R.id.shoppingCartRecycler)

        // Plus on the Cola row, then minus at one on the Margherita row removes it.
        val cola = list.getChildAt(1)
        cola.findViewById<View>(R.id.plus).performClick()
        waitUntil { basket().firstOrNull { it.get("title").asString == "Cola 0.5 l" }?.get("quantity")?.asInt == 6 }
        list.getChildAt(0).findViewById<View>(R.id.minus).performClick()
        waitUntil { basket().map { it.get("title").asString } == listOf("Cola 0.5 l") }
        waitUntil { !shop.texts().contains("Margherita") && shop.shows("€ 12,00") }

        // Checkout creates the order at the backend, awaiting payment.
        shop.click("Go to checkout")
        waitUntil { shop.destination() == R.id.checkoutOrderFragment }
        val order = backend().getAsJsonArray("product_orders").single().asJsonObject
        assertEquals("Draft", order.get("status").asString)
        assertEquals(12.0 + 2.49, order.get("total").asDouble, 0.001)
    }

    @Test
    fun j22_clearing_the_basket_empties_it() {
        addToBasket(113, 5)
        val shop = openBasket()
        waitUntil { shop.shows("Cola 0.5 l") }
        shop.findViewById<View>(R.id.endImage).performClick()
        val sheet = shop.dialog("ClearOrderDialogFragment")
        click(sheet, "Empty basket")
        waitUntil { basket().isEmpty() }
        waitUntil { shop.shows("Your basket is empty", "Continue searching") }
    }

    /** A basket of five colas, taken to checkout, with the courier's details filled in and a card chosen. */
    private fun checkout(): ProductActivity {
        addToBasket(113, 5)
        val shop = openBasket()
        waitUntil { shop.shows("Go to checkout") }
        shop.click("Go to checkout")
        waitUntil { shop.destination() == R.id.checkoutOrderFragment && shop.shows("Brīvības iela 68", "Select card") }
        fun field(id: Int) = shop.findViewById<View>(id).findViewById<EditText>(R.id.editText)
        field(R.id.entrance).setText("2")
        field(R.id.apartment).setText("14")
        field(R.id.floor).setText("3")
        field(R.id.otherInfo).setText("Code 1234")
        shop.findViewById<View>(R.id.noContactDelivery).performClick()
        shop.click("Select")
        waitUntil { shop.shows("Stand-in card") }
        return shop
    }

    @Test
    fun j23_checkout_unpaid_keeps_the_order_awaiting_payment() {
        val shop = checkout()
        swipe(shop.findViewById(R.id.checkoutButton))

        // The order is updated with the courier's details; the payment stand-in declines.
        waitUntil { shop.texts().any { it.startsWith("Payment declined") } }
        val order = backend().getAsJsonArray("product_orders").single().asJsonObject
        assertEquals("Draft", order.get("status").asString)
        val to = order.getAsJsonObject("delivery_order").getAsJsonArray("destinations")[0].asJsonObject
        assertEquals(listOf("2", "14", "3", "Code 1234"), listOf("entrance", "apartment", "floor", "comment").map { to.get(it).asString })
        assertFalse(shop.isFinishing)
    }

    @Test
    fun j23_checkout_paid_returns_the_order_to_home_which_tracks_it() {
        val shop = checkout()
        StripeStandIn.paid = true
        swipe(shop.findViewById(R.id.checkoutButton))

        // The payment sheet reports success; the provider's webhook settles the payment at the backend.
        assertTrue(shownTexts(shop.dialog("SuccessDialogFragment")).contains("Order placed"))
        val draft = backend().getAsJsonArray("product_orders").single().asJsonObject
        val orderId = draft.get("id").asLong
        assertEquals(1, BackendServer.markPaid(draft.getAsJsonObject("payment_intent").get("id").asString))
        assertEquals("New", backend().getAsJsonArray("product_orders").single().asJsonObject.get("status").asString)
        assertTrue(basket().isEmpty())

        // The success dialog hands the order id back to home, which opens its tracking.
        idleFor(2500)
        assertTrue(shop.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(shop).resultCode)
        assertEquals(orderId, shadowOf(shop).resultIntent.getLongExtra(ProductActivity.RESULT_CREATED_PRODUCT_ORDER_ID, -1))
        shadowOf(main).receiveResult(shopIntent, shadowOf(shop).resultCode, shadowOf(shop).resultIntent)
        val nav = main.findNavController(R.id.navHostFragment)
        waitUntil { nav.currentDestination?.id == R.id.productOrderFragment }
    }
}
