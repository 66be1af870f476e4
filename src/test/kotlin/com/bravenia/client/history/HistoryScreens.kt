package com.bravenia.client.history

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.bravenia.client.AppRule
import com.bravenia.client.R
import com.bravenia.client.main.MainActivity
import com.bravenia.client.shownTexts
import com.bravenia.client.signIn
import com.bravenia.client.waitUntil
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

// Small helpers shared by the history tests (J13-J16).

const val PHONE = "+37120000001"

/** Signs in, starts the app and opens the orders history from the drawer menu, as a user would. */
fun AppRule.startInHistory(): ActivityController<MainActivity> {
    signIn(PHONE)
    val controller = Robolectric.buildActivity(MainActivity::class.java)
    val activity = launch(controller)
    val nav = activity.nav()
    waitUntil { nav.currentDestination?.id == R.id.homeFragment }
    activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.historyPagerFragment, 0)
    waitUntil { nav.currentDestination?.id == R.id.historyPagerFragment }
    return controller
}

fun Activity.nav(): NavController = findNavController(R.id.navHostFragment)

private fun MainActivity.navHost() = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

fun MainActivity.screen(): Fragment = navHost().childFragmentManager.primaryNavigationFragment!!

/** The dialog of the bottom sheet shown under [tag] from the current screen, once it shows. */
fun MainActivity.sheet(tag: String): android.app.Dialog {
    var dialog: android.app.Dialog? = null
    waitUntil {
        dialog = (navHost().childFragmentManager.findFragmentByTag(tag) as? androidx.fragment.app.DialogFragment)?.dialog
        dialog?.isShowing == true
    }
    return dialog!!
}

/** The texts the screen shows, trimmed (the delivery address of a shop order ends with a line break). */
fun Activity.texts(): List<String> = shownTexts(window.decorView).map { it.trim() }

/** Waits until the screen shows all of [expected]; on timeout says what it shows. */
fun Activity.waitForTexts(vararg expected: String) {
    runCatching { waitUntil { texts().containsAll(expected.toList()) } }
        .onFailure { throw AssertionError("expected ${expected.toList()} among ${texts()}", it) }
}

fun android.app.Dialog.texts(): List<String> = shownTexts(window!!.decorView)

/** The order list of history tab [index] (0 "Express delivery", 1 "Food") once it holds at least [count] rows. */
fun MainActivity.historyList(index: Int, count: Int): RecyclerView {
    val pager = screen()
    var list: RecyclerView? = null
    waitUntil {
        list = pager.childFragmentManager.findFragmentByTag("f$index")?.view?.findViewById(R.id.orderList)
        (list?.adapter?.let { list!!.orderCount() } ?: 0) >= count
    }
    return list!!
}

/** Orders the list holds (its paging adapter, without the load-state footer). */
fun RecyclerView.orderCount(): Int = (adapter as androidx.recyclerview.widget.ConcatAdapter).adapters[0].itemCount

/** Scrolls the list to the row showing "#[orderId]" and returns that row. */
fun RecyclerView.rowOf(orderId: Long): View {
    for (position in 0 until orderCount()) {
        scrollToPosition(position)
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        if ("#$orderId" in shownTexts(row)) return row
    }
    error("no row for order #$orderId")
}

/** Orders ids shown in the list, all rows scrolled through. */
fun RecyclerView.shownOrderIds(): List<String> = (0 until orderCount()).mapNotNull { position ->
    scrollToPosition(position)
    waitUntil { findViewHolderForAdapterPosition(position) != null }
    shownTexts(findViewHolderForAdapterPosition(position)!!.itemView).firstOrNull { it.startsWith("#") }
}

/** How many times the app asked the backend stand-in for [path] so far. */
fun requestsTo(path: String): Int = BackendServer.requests().count { it == "GET $path" }

/**
 * The order screens poll every 10 s with delay() on Dispatchers.IO (BaseViewModel.launch), which
 * runs on real time, not on Robolectric's main-looper clock; a poll is awaited this long.
 */
const val POLL_WAIT_MS = 15_000L

/**
 * The view model of an order screen. Its polling starts in the screen's Google Maps callback
 * (setupMap), which never comes here (no Play services), so tests make the same call on it.
 */
inline fun <reified VM : androidx.lifecycle.ViewModel> Fragment.screenViewModel(): VM =
    androidx.lifecycle.ViewModelProvider(this)[VM::class.java]

/** Like waitUntil, for what must not change: [holds] stays true while the looper and IO threads run for [ms]. */
fun stillHolds(ms: Long, holds: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        check(holds()) { "condition broke" }
        Thread.sleep(20)
    }
}

fun deliveryOrder(id: Long): JsonObject =
    BackendServer.snapshot(PHONE)!!.getAsJsonArray("delivery_orders").map { it.asJsonObject }.first { it["id"].asLong == id }

fun productOrder(id: Long): JsonObject =
    BackendServer.snapshot(PHONE)!!.getAsJsonArray("product_orders").map { it.asJsonObject }.first { it["id"].asLong == id }
