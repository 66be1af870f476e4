/*
 * Covers the Food tab of the orders history and the shop order screen. Product orders are seeded
 * with BackendServer, then the history is opened with startInHistory and tab 1 is selected. The
 * tracking test checks the rendered steps, items, prices and card. It then starts courier polling
 * and push listening on ProductOrderViewModel itself, finishes the order in the backend and hands
 * pushes to the messaging service until the screen shows it finished. After that the location
 * request count must stay still. The last test follows the help link and the seller's menu intent
 * into ProductActivity.
 */
package com.bravenia.client.history

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.SeedItem
import backend.SeedProductOrder
import com.bravenia.client.AppRule
import com.bravenia.client.R
import com.bravenia.client.common.BraveniaClientFirebaseMessagingService
import com.bravenia.client.history.viewmodel.ProductOrderViewModel
import com.bravenia.client.main.MainActivity
import com.bravenia.client.product.base.ProductActivity
import com.bravenia.client.waitUntil
import com.bravenia.core.ext.priceToFormattedPrice
import com.bravenia.core.utils.DateUtil
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant

/**
 * J15 (shop order history, tab "Food") and J16 (shop order tracking). As on the delivery details,
 * the screen starts polling and listening for pushes in its Google Maps callback, which never comes
 * here; the test makes those calls itself (see screenViewModel).
 */
@RunWith(RobolectricTestRunner::class)
class ShopOrderHistoryTest {
    @get:Rule
    val appRule = AppRule()

    /** An order of 2 Margherita 40 cm and a Cola from Pizza Roma to Tērbatas iela 55. */
    private fun order(status: String) = BackendServer.addProductOrder(SeedProductOrder().apply {
        // Seller 1 is the seller whose menu the last test expects through EXTRA_SELLER.
        customerId = 1; sellerId = 1; to = "Tērbatas iela 55, Rīga, LV-1011"; this.status = status; daysAgo = 0
        // The first item gets quantity 2 and variant 11112, shown as "40 cm (€ 3,00)"; the second
        // sets no quantity, and the test expects "1 x" for it.
        items = listOf(SeedItem().apply { productId = 111; quantity = 2; variants = listOf(11112) }, SeedItem().apply { productId = 113 })
    })

    /**
     * Takes the first Finished order already stored for PHONE; first throws if there is none.
     */
    private fun seededFinishedOrder(): Long = BackendServer.snapshot(PHONE)!!.getAsJsonArray("product_orders")
        .map { it.asJsonObject }.first { it["status"].asString == "Finished" }["id"].asLong

    private fun MainActivity.foodTab(count: Int): RecyclerView {
        // Selecting tab 1 makes the pager show that page, so historyList can find its fragment
        // tagged "f1".
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        return historyList(1, count)
    }

    private fun MainActivity.openOrder(id: Long, count: Int) {
        foodTab(count).rowOf(id).performClick()
        waitUntil { nav().currentDestination?.id == R.id.productOrderFragment }
    }

    @Test
    fun j15_shop_history_lists_orders_without_drafts_and_opens_one() {
        val draft = order("Draft")
        val delivering = order("Delivery")
        val finished = seededFinishedOrder()
        val activity = appRule.startInHistory().get()

        val list = activity.foodTab(2)
        // Exact order: the Delivery order dated today comes before the seeded Finished one, and
        // the Draft is absent.
        assertEquals(listOf("#$delivering", "#$finished"), list.shownOrderIds())
        assertEquals("Draft", productOrder(draft)["status"].asString)
        val row = com.bravenia.client.shownTexts(list.rowOf(delivering))
        // Backend status Delivery is shown as "Delivering", together with both addresses.
        assertTrue(row.containsAll(listOf("Delivering", "Kaļķu iela 10, Rīga, LV-1050", "Tērbatas iela 55, Rīga, LV-1011")))

        list.rowOf(delivering).performClick()
        waitUntil { activity.nav().currentDestination?.id == R.id.productOrderFragment }
        activity.waitForTexts("Pizza Roma", "Tērbatas iela 55, Rīga, LV-1011")
    }

    @Test
    fun j16_tracking_shows_steps_items_prices_and_card_polls_the_courier_and_reloads_on_a_push() {
        val id = order("Delivery")
        val order = productOrder(id)
        val activity = appRule.startInHistory().get()
        activity.openOrder(id, 2)

        // Formatted with the app's DateUtil, so the expected ETA matches however the app renders
        // time.
        val eta = DateUtil.getTimeShort(Instant.parse(order["delivery_time"].asString).toEpochMilli())
        val total = order["total"].asDouble.priceToFormattedPrice()
        activity.waitForTexts(
            "Pizza Roma", eta, "Pizza Roma confirmed your order", "Courier assigned", "Your order is ready",
            "Courier on the way to Pizza Roma", "The courier is delivering your order",
            "2 x", "Margherita", "40 cm (€ 3,00)", "1 x", "Cola 0.5 l", order["amount"].asDouble.priceToFormattedPrice(), total,
            "\u2022\u2022\u2022\u2022 4242",
        )
        // The finished label stays hidden while the order is still being delivered.
        assertFalse(activity.findViewById<View>(R.id.finishedLabel).isShown)

        // With the map (setupMap), it polls the courier's location every 10 s and listens for pushes.
        val viewModel = activity.screen().screenViewModel<ProductOrderViewModel>()
        // The courier id comes from the nested delivery_order of the shop order.
        viewModel.startCourierInfoUpdates(order["delivery_order"].asJsonObject["courier_id"].asLong)
        // Must run before pushUntil, or no push would reach this screen's view model.
        viewModel.setupOrderUpdates()
        val location = "/v1/couriers/${order["delivery_order"].asJsonObject["courier_id"].asLong}/locations/latest"
        waitUntil { requestsTo(location) == 1 }
        // The second request comes only after the 10 s delay, so it is awaited for up to
        // POLL_WAIT_MS.
        waitUntil(POLL_WAIT_MS) { requestsTo(location) == 2 }

        // A push about the order reloads it; finished, the last step shows and the polling ends.
        assertEquals("Finished", BackendServer.advanceProductOrder(id))
        pushUntil { activity.findViewById<View>(R.id.finishedLabel).isShown }
        activity.waitForTexts("Delivered")
        val polls = requestsTo(location)
        // Once finished, no further location request may come within 15 s.
        stillHolds(POLL_WAIT_MS) { requestsTo(location) == polls }
    }

    /**
     * Hands order-status pushes to the app's messaging service, as FCM would, until [reloaded]. The
     * home screen listens on the same channel and a push reaches only one listener (gaps.md D13),
     * so one push may not reach this screen.
     */
    private fun pushUntil(reloaded: () -> Boolean) {
        // One service instance, created with onCreate by Robolectric, is reused for every attempt.
        val service = Robolectric.setupService(BraveniaClientFirebaseMessagingService::class.java)
        // At most 4 pushes, each followed by a 3 s wait, so about 12 s before giving up.
        for (attempt in 1..4) {
            service.onMessageReceived(RemoteMessage.Builder("app").addData("event", "product-order.status-updated").build())
            // runCatching turns waitUntil's timeout into another attempt instead of a failure.
            if (runCatching { waitUntil(3_000, reloaded) }.isSuccess) return
        }
        error("no push reloaded the order")
    }

    @Test
    fun j16_a_delivered_order_offers_help_and_the_sellers_menu() {
        val id = seededFinishedOrder()
        val activity = appRule.startInHistory().get()
        activity.openOrder(id, 1)
        activity.waitForTexts("Pizza Roma", "Delivered")
        // Upper-cased so the check holds whether or not the buttons show capitals.
        assertTrue(activity.texts().map { it.uppercase() }.containsAll(listOf("VIEW MENU", "GET HELP")))

        activity.findViewById<View>(R.id.getHelp).performClick()
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals(Uri.parse("https://wa.me/10000000000"), help.data)

        activity.findViewById<View>(R.id.viewMenu).performClick()
        val menu = shadowOf(activity).nextStartedActivity
        assertEquals(ProductActivity::class.java.name, menu.component?.className)
        // The default -1 makes a missing extra fail the assertion.
        assertEquals(1L, menu.getLongExtra(ProductActivity.EXTRA_SELLER, -1))
        // Robolectric only records the intent, so the test launches ProductActivity with it to
        // check that the seller's menu loads.
        val shop = appRule.launch(Robolectric.buildActivity(ProductActivity::class.java, menu))
        waitUntil { shop.findNavController(R.id.navHostFragment).currentDestination?.id == R.id.sellerFragment }
        shop.waitForTexts("Pizza Roma", "Margherita")
    }
}
