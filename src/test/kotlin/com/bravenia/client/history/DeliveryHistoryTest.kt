/*
 * Exercises the delivery tab of the orders history and the delivery order details through the real
 * MainActivity under Robolectric. Each test seeds orders with BackendServer, then opens the
 * history with startInHistory. It reads the bound RecyclerView rows and the screen texts, and
 * compares them with BackendServer snapshots instead of fixed values. Polling is proved by
 * counting the GET requests BackendServer records: the tests start the updates on
 * OrdersHistoryViewModel themselves, then watch the counts grow, freeze on pause and freeze once
 * the order is finished.
 */
package com.bravenia.client.history

import android.content.Intent
import android.net.Uri
import android.view.View
import backend.BackendServer
import backend.SeedDeliveryOrder
import com.bravenia.client.AppRule
import com.bravenia.client.R
import com.bravenia.client.history.viewmodel.OrdersHistoryViewModel
import com.bravenia.client.waitUntil
import com.bravenia.core.data.model.OrderRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/**
 * J13 (delivery order history and repeat) and J14 (order details and live courier tracking).
 * The details screen starts its 10 s polling once Google Maps hands it the map, which never happens
 * here (no Play services); the tests make that call themselves (see screenViewModel).
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryHistoryTest {
    @get:Rule
    val appRule = AppRule()

    /**
     * Seeds a delivery order for customer 1 with one destination per entry of to and returns its
     * id, which the tests match against "#id" labels and pass to deliveryOrder; daysAgo 0 dates it
     * today.
     */
    private fun order(status: String, from: String, vararg to: String, daysAgo: Long = 0) = BackendServer.addDeliveryOrder(
        SeedDeliveryOrder().apply {
            // Inside apply the parameters shadow the seed's properties, so this. is needed for
            // from, to and status; to.toList() turns the vararg array into the list.
            customerId = 1; category = "Document"; this.from = from; this.to = to.toList(); this.status = status; this.daysAgo = daysAgo
        }
    )

    @Test
    fun j13_delivery_history_lists_orders_without_drafts_and_repeats_one() {
        // The Draft is seeded only so the list can be shown to hide it.
        val draft = order("Draft", "Krasta iela 68, Rīga, LV-1019", "Tērbatas iela 55, Rīga, LV-1011")
        // Taken after seeding, so it holds the draft plus the orders already stored for PHONE; the
        // expectations come from it.
        val seeded = BackendServer.snapshot(PHONE)!!.getAsJsonArray("delivery_orders").map { it.asJsonObject }
        val activity = appRule.startInHistory().get()

        // Waits for at least 2 rows, enough for the seeded order with two drop-offs to be present.
        val list = activity.historyList(0, 2)
        val shown = list.shownOrderIds()
        // Both sides are sorted, so this checks which ids show, not their order.
        assertEquals(seeded.filter { it["status"].asString != "Draft" }.map { "#${it["id"].asLong}" }.sorted(), shown.sorted())
        assertFalse("#$draft" in shown)
        // Reading the draft back shows it still exists, so its absence in the list comes from
        // filtering, not from deletion.
        assertEquals("Draft", deliveryOrder(draft)["status"].asString)

        // Repeating the order with two drop-offs opens step 1 of a new order with its route.
        val multiStop = seeded.first { it["destinations"].asJsonArray.size() == 2 }
        // Origin first, then each destination in order, e.g. [origin, stop 1, stop 2] for two
        // drop-offs.
        val route = (listOf(multiStop["origin"]) + multiStop["destinations"].asJsonArray).map { it.asJsonObject["address"].asString }
        list.rowOf(multiStop["id"].asLong).findViewById<View>(R.id.repeatOrder).performClick()
        waitUntil { activity.nav().currentDestination?.id == R.id.placeOrderFirstStepFragment }
        // The cast throws if the argument is missing or of another type.
        val repeat = activity.nav().currentBackStackEntry!!.arguments!!.get("REPEAT_ORDER") as OrderRequest
        assertEquals(route, listOf(repeat.origin?.address) + repeat.destinations.map { it.address })
        assertEquals(multiStop["category"].asString, repeat.category)
        // Only the text before the first comma is expected, e.g. "Krasta iela 68" from "Krasta
        // iela 68, Rīga, LV-1019".
        activity.waitForTexts(*route.map { it.substringBefore(",") }.toTypedArray())
    }

    @Test
    fun j13_history_loads_the_second_page_when_scrolled_to_the_end() {
        // Dated 21 to 36 days ago, so the last of them is the oldest and should be listed last.
        val older = (1..16).map { order("Finished", "Kaļķu iela 1, Rīga, LV-1050", "Brīvības iela 68, Rīga, LV-1011", daysAgo = 20L + it) }
        val activity = appRule.startInHistory().get()

        // The first page holds 15 rows, as the next assertion shows.
        val list = activity.historyList(0, 15)
        assertEquals(15, list.orderCount())
        // Scrolling to the last loaded row, index 14, triggers loading the next page.
        list.scrollToPosition(14)
        // 18 = the 16 seeded here plus 2 more on the second page.
        waitUntil { list.orderCount() == 18 }
        assertEquals("#${older.last()}", list.shownOrderIds().last())
    }

    @Test
    fun j14_order_details_show_status_route_and_courier_and_poll_every_10_s() {
        val id = order("Accepted", "Krasta iela 68, Rīga, LV-1019", "Tērbatas iela 55, Rīga, LV-1011")
        val courier = deliveryOrder(id)["courier"].asJsonObject
        val courierId = courier["id"].asLong
        val controller = appRule.startInHistory()
        val activity = controller.get()

        activity.historyList(0, 3).rowOf(id).performClick()
        waitUntil { activity.nav().currentDestination?.id == R.id.orderDetailsFragment }
        val order = deliveryOrder(id)
        // Sums direct_distance in metres over all routes, then converts to km, e.g. 4210 + 1350 m
        // gives 5.56 km, written with grouping and two decimals in the default locale.
        val km = String.format(Locale.getDefault(), "%1\$,.2f km", order["routes"].asJsonArray.sumOf { it.asJsonObject["direct_distance"].asDouble } / 1000)
        activity.waitForTexts("Order #$id", "Accepted", km, "Krasta iela 68, Rīga, LV-1019", "Tērbatas iela 55, Rīga, LV-1011", "Courier")

        // The courier button offers a call while the order runs.
        activity.findViewById<View>(R.id.courierButton).performClick()
        val sheet = activity.sheet("CourierInfoDialogFragment")
        // Upper-casing makes the check hold whether or not the button shows capitals; on failure
        // the message lists every text.
        assertTrue(sheet.texts().toString(), sheet.texts().map { it.uppercase() }.containsAll(listOf(courier["first_name"].asString.uppercase(), "CALL COURIER")))
        sheet.findViewById<View>(R.id.callCourierButton).performClick()
        // Robolectric records the started intent instead of opening a dialer.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:${courier["phone"].asString}"), dial.data)
        sheet.findViewById<View>(R.id.closeButton).performClick()
        // Waiting for dismissal keeps the later text checks on the details screen.
        waitUntil { !sheet.isShowing }

        // With the map (setupMap), an unfinished order with a courier is polled every 10 s.
        activity.screen().screenViewModel<OrdersHistoryViewModel>().startInfoUpdates(courierId, id)
        val location = "/v1/couriers/$courierId/locations/latest"
        // The first request comes as soon as the updates start; the second only after the 10 s
        // delay.
        waitUntil { requestsTo(location) == 1 }
        BackendServer.advanceOrder(id)
        // POLL_WAIT_MS, 15 s, leaves room for one 10 s delay.
        waitUntil(POLL_WAIT_MS) { requestsTo(location) == 2 }
        activity.waitForTexts("On the way")

        // Paused, it stops polling.
        controller.pause()
        // Taken after the pause; neither count may move over 15 s, longer than one poll interval.
        val orderPolls = requestsTo("/v1/delivery-orders/$id")
        stillHolds(POLL_WAIT_MS) { requestsTo(location) == 2 && requestsTo("/v1/delivery-orders/$id") == orderPolls }
    }

    @Test
    fun j14_polling_ends_when_the_order_is_finished_and_the_courier_dialog_then_offers_help() {
        val id = order("InProgress", "Kaļķu iela 1, Rīga, LV-1050", "Brīvības iela 68, Rīga, LV-1011")
        val courierId = deliveryOrder(id)["courier_id"].asLong
        val location = "/v1/couriers/$courierId/locations/latest"
        val activity = appRule.startInHistory().get()
        activity.historyList(0, 3).rowOf(id).performClick()
        activity.waitForTexts("Order #$id", "In progress")
        activity.screen().screenViewModel<OrdersHistoryViewModel>().startInfoUpdates(courierId, id)
        waitUntil { requestsTo(location) == 1 }

        // advanceOrder returns the new status; one step from InProgress reaches Finished.
        assertEquals("Finished", BackendServer.advanceOrder(id))
        waitUntil(POLL_WAIT_MS) { "Finished" in activity.texts() }
        // The sum of both counters must stay fixed, so neither endpoint may be polled again.
        val polls = requestsTo(location) + requestsTo("/v1/delivery-orders/$id")
        stillHolds(POLL_WAIT_MS) { requestsTo(location) + requestsTo("/v1/delivery-orders/$id") == polls }

        // For a finished order the courier sheet offers help instead of a call.
        activity.findViewById<View>(R.id.courierButton).performClick()
        val sheet = activity.sheet("CourierInfoDialogFragment")
        assertTrue(sheet.texts().toString(), "GET HELP" in sheet.texts().map { it.uppercase() })
        sheet.findViewById<View>(R.id.callCourierButton).performClick()
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        // A finished order's help opens a VIEW intent on a link instead of a dial.
        assertEquals(Uri.parse("https://wa.me/10000000000"), help.data)
    }
}
