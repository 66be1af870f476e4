/*
 * Robolectric tests drive MainActivity through its home-screen jobs against BackendServer, which
 * the tests also call directly to place orders, advance an order, or stop and restart the server.
 * Most tests go through home(), which sets the notification permission and signs in before AppRule
 * launches the activity, then waits until navigation reaches the home fragment. waitUntil polls a
 * condition, and waitAnimated also advances the main looper's clock and draws a frame on each poll
 * so that animated state can settle. koin() reads prefs, the token manager and AppBuffer from the
 * global Koin container to check what the app stored.
 */
package com.bravenia.client.home

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.PictureDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.bravenia.client.AppRule
import com.bravenia.client.R
import com.bravenia.client.app
import com.bravenia.client.common.BraveniaClientFirebaseMessagingService
import com.bravenia.client.delivery.fragments.MerchantsDialogFragment
import com.bravenia.client.main.MainActivity
import com.bravenia.client.product.base.ProductActivity
import com.bravenia.client.shownTexts
import com.bravenia.client.signIn
import com.bravenia.client.waitUntil
import com.bravenia.core.AppBuffer
import com.bravenia.core.data.model.HomePageItemDomain
import com.bravenia.core.notification.NotificationPermissionDialog
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.TokenManager
import com.bravenia.core.utils.getSelectedAccount
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory

/**
 * Seeded account that owns trading point 1; home() and placeActiveOrders use it by default.
 */
private const val ANNA = "+37120000001"   // seed: Anna Ozola, trading point 1 "Pizza Roma"
/**
 * Seeded account without trading points; j7 uses it to look at the home tiles.
 */
private const val JANIS = "+37120000002"  // seed: Jānis Bērziņš, no trading points

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * AppRule provides launchMain, which every test uses to start the activity.
     */
    @get:Rule
    val appRule = AppRule()

        /**
         * Resolves T by its reified type from the global Koin container, so the test sees the same
         * instances the app uses.
         */
        private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Grant or deny decides whether home shows NotificationPermissionDialog, as checked in j1 and
     * b9.
     */
    private fun notifications(grant: Boolean) = shadowOf(app).run {
        if (grant) grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        else denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Signed in as [phone] (notifications allowed), launched, and on the home screen. */
    private fun home(phone: String = ANNA): MainActivity {
        // Permission and sign-in are set before the launch, so the first home screen already sees
        // them.
        notifications(grant = true)
        signIn(phone)
        val activity = appRule.launchMain()
        val nav = activity.findNavController(R.id.navHostFragment)
        // Only navigation is awaited here, so callers wait again for the home views they need.
        waitUntil { nav.currentDestination?.id == R.id.homeFragment }
        return activity
    }

    /**
     * Like waitUntil, but lets the main looper's clock run on and draws a frame of [activity] each
     * step, so animations (the drawer's slide, the click scale) run to their end.
     */
    private fun waitAnimated(activity: MainActivity, done: () -> Boolean) = waitUntil {
        // Each poll moves the main looper 50 ms ahead, which runs delayed callbacks such as
        // animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // A 1x1 bitmap is enough to run the view tree's draw pass on each poll.
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        done()
    }

    private fun MainActivity.drawer() = findViewById<DrawerLayout>(R.id.drawerLayout)
    private fun MainActivity.header() = findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
    /**
     * The orders badge is the action view of the history menu item, and the cast expects it to be
     * a TextView.
     */
    private fun MainActivity.ordersBadge() =
        findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.historyPagerFragment).actionView as TextView
    private fun MainActivity.tiles() = findViewById<RecyclerView>(R.id.menuItems)

    /** Places [n] delivery orders of the trading point 1 for [phone] straight at the backend, as from another device. */
    private fun placeActiveOrders(n: Int, phone: String = ANNA): List<Long> {
        // The token is issued by the backend for the phone, so the orders belong to that customer
        // without using the app.
        val token = BackendServer.issueToken(phone)
        // Every order uses this same body, one origin and one destination, and is sent n times.
        val body = """{"category":"Food","type":"Regular",
            "origin":{"address":"Kaļķu iela 1, Rīga, LV-1050","coordinates":[56.9491,24.1079]},
            "destinations":[{"address":"Brīvības iela 68, Rīga, LV-1011","coordinates":[56.9582,24.1246]}]}"""
        // n POSTs return n ids in order; j2 and j7 pass 10 and b1 passes 1.
        return (1..n).map {
            val c = URL(BackendServer.baseUrl() + "v1/clients/auth/trading-points/1/delivery-orders").openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.setRequestProperty("Authorization", "Bearer $token")
            c.outputStream.use { it.write(body.toByteArray()) }
            // Any status other than 200 fails the test before the body is parsed.
            assertEquals(200, c.responseCode)
            // The id is read from data.id of the JSON response, and then the connection is closed.
            JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
                .getAsJsonObject("data").get("id").asLong.also { c.disconnect() }
        }
    }

    /**
     * Checks that a signed-in start lands on home with the saved trading point in the header.
     */
    @Test
    fun j1_signed_in_start_opens_home_with_the_saved_trading_point() {
        // Writing the selected account before launch makes home start with trading point 1 instead
        // of the client account.
        koin<PrefsDataStore>().putLong("SELECTED_MERCHANT_ACCOUNT", 1L)
        val activity = home()
        val nav = activity.findNavController(R.id.navHostFragment)

        // main_navigation is the signed-in graph, in contrast to auth_navigation in the draft
        // test.
        assertEquals(R.id.main_navigation, nav.graph.id)
        val header = activity.header()
        // Header texts arrive asynchronously, so they are awaited rather than asserted at once.
        waitUntil { header.findViewById<TextView>(R.id.userFullName).text.toString() == "Anna Ozola" }
        waitUntil { header.findViewById<TextView>(R.id.selectedAccount).text.toString() == "Pizza Roma" }
        // AppBuffer holds the selected trading point that the header shows.
        assertEquals("Pizza Roma", koin<AppBuffer>().selectedTradingPoint.value?.name)
        assertFalse(activity.findViewById<View>(R.id.errorScreen).isShown)
        // Notifications are allowed, so no permission dialog on home.
        assertNull(activity.supportFragmentManager.findFragmentByTag(NotificationPermissionDialog.TAG))
    }

    @Test
    fun j1_a_draft_customer_is_signed_out_to_sign_in() {
        notifications(grant = true)
        // The backend answers this phone with a customer in Draft status.
        signIn("+37120000099") // a new phone: the backend holds a Draft customer
        val activity = appRule.launchMain()
        val nav = activity.findNavController(R.id.navHostFragment)

        waitUntil { nav.currentDestination?.id == R.id.signInFragment }
        assertEquals(R.id.auth_navigation, nav.graph.id)
        // restore() returns null, which shows the stored token was removed along with the
        // sign-out.
        assertNull(koin<TokenManager>().restore())
    }

    @Test
    fun j1_a_failing_customer_request_shows_the_error_screen() {
        notifications(grant = true)
        signIn(ANNA)
        // The server is stopped before launch so that the customer request fails.
        BackendServer.stop()
        try {
            val activity = appRule.launchMain()
            waitUntil { activity.findViewById<View>(R.id.errorScreen).isShown }
            assertTrue(shownTexts(activity.findViewById(R.id.errorScreen)).contains("Something went wrong"))
            // While the error screen is up, the nav controller has no current destination.
            assertTrue(activity.findNavController(R.id.navHostFragment).currentDestination == null)
        } finally {
            // The finally block restarts the server for later tests, even if an assertion failed.
            BackendServer.start()
        }
    }

    @Test
    fun j2_drawer_shows_the_customer_badge_and_navigates() {
        // Ten active orders go above the badge cap, so the badge shows "9+" instead of 10.
        placeActiveOrders(10)
        val activity = home()
        val drawer = activity.drawer()

        // The burger button opens the drawer, whose badge caps the active-order count at "9+".
        activity.findViewById<View>(R.id.menuButtonContainer).performClick()
        waitAnimated(activity) { drawer.isDrawerOpen(GravityCompat.START) }
        waitUntil { activity.ordersBadge().visibility == View.VISIBLE }
        assertEquals("9+", activity.ordersBadge().text.toString())
        assertTrue(activity.findViewById<View>(R.id.menuButtonBadge).isShown)
        val header = activity.header()
        waitUntil { header.findViewById<TextView>(R.id.userFullName).text.toString() == "Anna Ozola" }
        // With no saved selection, the header names the client account instead of a trading point.
        assertEquals("Client", header.findViewById<TextView>(R.id.selectedAccount).text.toString())

        // Support and "become partner" leave the app.
        header.findViewById<View>(R.id.supportButton).performClick()
        // Support starts its intent at once, so the next started activity can be read without
        // waiting.
        assertEquals("https://wa.me/15550100000", shadowOf(activity).nextStartedActivity.dataString)
        activity.findViewById<View>(R.id.becomePartnerContainer).performClick()
        // The partner intent starts only after the click animation, so this wait runs the clock
        // and draws frames.
        waitAnimated(activity) { shadowOf(activity).peekNextStartedActivity() != null }
        val partner = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, partner.action)
        // The intent opens the driver app's store page.
        assertEquals("market://details?id=com.bravenia.driver", partner.dataString)

        // A menu item opens its destination; away from home the drawer is locked.
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.myAddressFragment, 0)
        val nav = activity.findNavController(R.id.navHostFragment)
        waitUntil { nav.currentDestination?.id == R.id.myAddressFragment }
        // Choosing a menu item also closes the drawer, which takes an animation.
        waitAnimated(activity) { !drawer.isDrawerOpen(GravityCompat.START) }
        // Away from home the drawer is locked closed, so a swipe cannot open it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START))
    }

    @Test
    fun j7_home_shows_the_sections_with_svg_logos_and_opens_them() {
        // The backend's busy-service warning depends on how many orders are active.
        placeActiveOrders(10) // enough active orders for the backend to warn of a busy service
        // BitmapFactory now rejects data that is not a bitmap, so the logos show only if they
        // decode through the SVG path.
        ShadowBitmapFactory.setAllowInvalidImageData(false) // an SVG is no bitmap, as on a device
        val activity = home(JANIS)
        val tiles = activity.tiles()

        // Delivery first, then the active main sections by order; "Pharmacy" is inactive.
        waitUntil { tiles.adapter!!.itemCount == 4 && tiles.findViewHolderForAdapterPosition(3) != null }
        // The four adapter items show five texts in order, read from the shown views.
        assertEquals(
            listOf("Express delivery", "Food", "Restaurants near you", "Groceries", "Flowers"),
            shownTexts(tiles)
        )
        val spans = (tiles.layoutManager as GridLayoutManager).spanSizeLookup
        // The first two items each span 2 columns, and the last two span 1 column each.
        assertEquals(listOf(2, 2, 1, 1), (0..3).map { spans.getSpanSize(it) })
        // The stand-in serves the logos as SVG; they load through the Svg decoder/transcoder.
        waitUntil {
            (1..3).all { tiles.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.itemImage).drawable is PictureDrawable }
        }

        // A section tile starts the shop with its section.
        tiles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The shop is started with startActivityForResult, so the result queue is polled.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ProductActivity::class.java.name, started.component?.className)
        // The untyped getParcelableExtra is deprecated; the suppression covers only this call.
        @Suppress("DEPRECATION")
        assertEquals("Groceries", started.getParcelableExtra<HomePageItemDomain>("SECTION")?.name)

        // The delivery tile opens the order screen.
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val nav = activity.findNavController(R.id.navHostFragment)
        // The delivery tile navigates inside the main graph and does not start an activity.
        waitUntil { nav.currentDestination?.id == R.id.placeOrderFirstStepFragment }
        // The busy-service warning from the settings shows there.
        waitUntil { activity.findViewById<View>(R.id.alertMessage)?.isShown == true }
        // The text is compared with the app's own string resource.
        assertEquals(activity.getString(R.string.delivery_alert_message), activity.findViewById<TextView>(R.id.alertMessage).text.toString())
    }

    /**
     * Checks that choosing a trading point updates the header and saves its id.
     */
    @Test
    fun j8_choosing_a_trading_point_is_saved_and_shown_in_the_header() {
        val activity = home()
        val header = activity.header()
        // The visible drop-down arrow signals that the header can open the account chooser.
        waitUntil { header.findViewById<View>(R.id.dropDownArrow).visibility == View.VISIBLE }

        header.findViewById<View>(R.id.selectProfileTapZone).performClick()
        lateinit var dialog: MerchantsDialogFragment
        // Polls until the dialog is added, its view exists and position 1 is bound, and keeps a
        // reference to the dialog.
        waitUntil {
            (activity.supportFragmentManager.findFragmentByTag("MerchantsDialogFragment") as? MerchantsDialogFragment)
                ?.also { dialog = it }?.view?.findViewById<RecyclerView>(R.id.merchantsList)
                ?.findViewHolderForAdapterPosition(1) != null
        }
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.merchantsList)
        // The title comes first, then the accounts; Client is at position 0 and Pizza Roma at
        // position 1.
        assertEquals(listOf("Choose account", "Client", "Pizza Roma", "Roma Foods SIA"), shownTexts(dialog.requireView()))

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { header.findViewById<TextView>(R.id.selectedAccount).text.toString() == "Pizza Roma" }
        // getSelectedAccount(-1) returns the saved id, or -1 if none is saved; 1 is trading point
        // 1.
        assertEquals(1L, koin<PrefsDataStore>().getSelectedAccount(-1))
        // Choosing an account also dismisses the dialog.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("MerchantsDialogFragment") == null }
    }

    /**
     * Checks that a finished-order push clears the badge and posts a notification.
     */
    @Test
    fun b1_a_finished_order_push_notifies_and_refreshes_the_badge() {
        val orderId = placeActiveOrders(1).single()
        val activity = home()
        val burgerBadge = activity.findViewById<View>(R.id.menuButtonBadge)
        // The badge must show one active order before the push, so that clearing it proves a
        // refresh.
        waitUntil { burgerBadge.isShown && activity.ordersBadge().text.toString() == "1" }

        // The courier finishes the order; the server then pushes the event, as FCM would hand it over.
        while (BackendServer.advanceOrder(orderId) != "Finished") Unit
        // Robolectric builds and creates the service, and the push is delivered by calling
        // onMessageReceived directly.
        val service = Robolectric.buildService(BraveniaClientFirebaseMessagingService::class.java).create().get()
        // The data keys carry the event name and the order id as a string.
        val push = RemoteMessage.Builder("bravenia@fcm.googleapis.com")
            .addData("event", "delivery-order.finished")
            .addData("delivery-order.id", orderId.toString())
            .build()
        // Each event reaches one receiver of the app's rendezvous channel (AppBuffer.clientOrderUpdated), and
        // a home screen replaced by the second detectScreen may still hold one: FCM's next push gets through.
        for (attempt in 1..4) {
            // Up to four pushes are sent, and each one waits up to 3 s for the burger badge to
            // hide.
            service.onMessageReceived(push)
            // runCatching turns a timed-out wait into a retry with the next push.
            if (runCatching { waitUntil(3_000) { !burgerBadge.isShown } }.isSuccess) break
        }

        // If all four attempts time out, this last wait fails the test.
        waitUntil { !burgerBadge.isShown }
        assertEquals(View.GONE, activity.ordersBadge().visibility)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also checks that exactly one notification is active.
        val shown = shadowOf(manager).activeNotifications.single().notification
        assertEquals("Order finished $orderId", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your order has been delivered", shown.extras.getString(Notification.EXTRA_TEXT))
        // The notification id is the order id converted to Int.
        assertEquals(orderId.toInt(), shadowOf(manager).activeNotifications.single().id)
    }

    /**
     * Checks that a denied permission makes home show a dialog that requests it.
     */
    @Test
    fun b9_without_the_notification_permission_home_asks_for_it() {
        // The permission is denied, so home must ask for it.
        notifications(grant = false)
        signIn(ANNA)
        val activity = appRule.launchMain()
        val nav = activity.findNavController(R.id.navHostFragment)
        waitUntil { nav.currentDestination?.id == R.id.homeFragment }

        lateinit var dialog: NotificationPermissionDialog
        // Polls until the dialog is added with its view created, and keeps a reference to it.
        waitUntil {
            (activity.supportFragmentManager.findFragmentByTag(NotificationPermissionDialog.TAG) as? NotificationPermissionDialog)
                ?.also { dialog = it }?.view != null
        }
        assertTrue(shownTexts(dialog.requireView()).contains("Allow notifications to hear when your order is delivered."))
        // The action button triggers the system permission request.
        dialog.requireView().findViewById<View>(R.id.actionButton).performClick()

        // Only POST_NOTIFICATIONS is requested.
        assertEquals(
            listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
        // The dialog removes itself after asking.
        waitUntil { !dialog.isAdded }
    }
}
