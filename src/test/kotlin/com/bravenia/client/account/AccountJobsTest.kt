/*
 * Drives the account screens through the real launcher activity: saved addresses, the profile
 * form, settings and legal documents. Each test signs in, launches MainActivity through the rule
 * so it is torn down afterwards, waits for home and opens a screen from the navigation drawer. It
 * then acts on views by id, polls while the looper clock runs, and checks both the shown texts and
 * the backend's stored state through snapshot. The screen property reads the nav host's current
 * primary fragment, so the helpers act on whichever screen is showing after each navigation.
 */
package com.bravenia.client.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.bravenia.client.AppRule
import com.bravenia.client.R
import com.bravenia.client.app
import com.bravenia.client.main.MainActivity
import com.bravenia.client.shownTexts
import com.bravenia.client.signIn
import com.bravenia.client.waitUntil
import com.bravenia.core.view.edittext.LabeledEditText
import com.bravenia.core.view.edittext.SearchEditText
import com.bravenia.core.view.textview.TextViewError
import com.canhub.cropper.CropImage
import com.google.android.material.navigation.NavigationView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @get:Rule
    val appRule = AppRule()

    private val phone = "+37120000001"
    /**
     * Built but not set up here; openFromDrawer passes it to the rule's launch, so a test must
     * call that before reading activity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val activity: MainActivity get() = controller.get()
    private val nav: NavController get() = activity.findNavController(R.id.navHostFragment)
    /**
     * Recomputed on every read, because each navigation replaces the primary fragment; the !!
     * fails if no destination fragment is showing yet.
     */
    private val screen: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

        @Test
    fun j24_saved_addresses_list_add_edit_and_delete() {
        // The customer starts with one saved address, typed Home, and it must be listed before the
        // add flow begins.
        openFromDrawer(R.id.myAddressFragment)
        waitFrames { texts().contains("Brīvības iela 68, Rīga, LV-1011") }

        // Add: the address from the map screen's search, the type from its dialog.
        click(R.id.addLocation)
        waitFrames { nav.currentDestination?.id == R.id.addAddressFragment }
        pickAddressOnMap("Kaļķu iela")
        chooseType("Work")
        click(R.id.addLocation)
        closeSuccessDialog("The address has been saved")
        waitFrames { nav.currentDestination?.id == R.id.myAddressFragment && texts().contains("Kaļķu iela 1, Rīga, LV-1050") }
        // The new Work entry comes after the existing Home entry.
        assertEquals(listOf("Home", "Work"), savedAddresses().map { it.first })

        // Edit: the form opens with the saved values; a new type is saved with PATCH.
        val list = activity.findViewById<RecyclerView>(R.id.addressList)
        // Position 1 is the address just added, matching its place in the backend list.
        row(list, 1).performClick()
        waitFrames { nav.currentDestination?.id == R.id.updateAddressFragment && texts().contains("Kaļķu iela 1, Rīga, LV-1050") }
        assertTrue(texts().contains("Work"))
        chooseType("Office")
        click(R.id.addLocation)
        closeSuccessDialog("The address has been updated")
        waitFrames { nav.currentDestination?.id == R.id.myAddressFragment }
        // Only the type changed: the address keeps its position and its text.
        assertEquals(listOf("Home" to "Brīvības iela 68, Rīga, LV-1011", "Office" to "Kaļķu iela 1, Rīga, LV-1050"), savedAddresses())

        // Delete: swipe the first row away and confirm; the list reloads with the edited address.
        swipeLeft(activity.findViewById(R.id.addressList), 0)
        // The swipe opens a confirmation alert rather than deleting at once.
        val confirm = waitForAlert()
        assertEquals("Do you want to delete this address?", confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFrames { !texts().contains("Brīvības iela 68, Rīga, LV-1011") }
        assertEquals(listOf("Office" to "Kaļķu iela 1, Rīga, LV-1050"), savedAddresses())
        // Only the title, the remaining row's two texts and the add button are shown, in tree
        // order.
        assertEquals(listOf("My addresses", "Office", "Kaļķu iela 1, Rīga, LV-1050", "Add address"), texts())
    }

    @Test
    fun j24_an_address_without_a_type_is_not_saved() {
        openFromDrawer(R.id.myAddressFragment)
        click(R.id.addLocation)
        waitFrames { nav.currentDestination?.id == R.id.addAddressFragment }
        pickAddressOnMap("Kaļķu iela")

        // The form has an address but no type, so saving must keep it open.
        click(R.id.addLocation)
        // A fixed 500 ms of looper time gives validation its chance to run; there is nothing to
        // poll for, because the expected outcome is that nothing changes.
        idleFor(500)

        val placeType = activity.findViewById<TextViewError>(R.id.placeType)
        assertEquals("Place type required", placeType.findViewById<TextView>(R.id.errorText).text.toString())
        assertEquals(R.id.addAddressFragment, nav.currentDestination?.id)
        // Still only the one address the customer started with.
        assertEquals(1, savedAddresses().size)
    }

    @Test
    fun j25_my_account_saves_names_email_and_avatar() {
        openFromDrawer(R.id.myAccountFragment)
        // The form loads asynchronously, so the first field is polled until it shows the stored
        // first name.
        waitFrames { field(R.id.firstName).getText() == "Anna" }
        assertEquals("Ozola", field(R.id.lastName).getText())
        assertEquals("anna.ozola@example.com", field(R.id.email).getText())
        assertEquals("+37120000001", field(R.id.phone).getText())

        // The account field opens the account chooser (this customer owns a trading point).
        click(R.id.account)
        val chooser = waitForDialog("MerchantsDialogFragment")
        assertTrue(shownTexts(chooser.requireView()).contains("Choose account"))
        pressBack(chooser)

        // Avatar: the picker's gallery choice asks for the photos permission, then starts the cropper,
        // whose cropped picture comes back.
        click(R.id.avatarContainer)
        waitForDialog("PicturePickerFragment").requireView().findViewById<View>(R.id.fromGallery).performClick()
        // The permission request is made asynchronously, so the test waits until Robolectric
        // records it.
        waitFrames { shadowOf(activity).lastRequestedPermission != null }
        val ask = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), ask.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Granting in the shadow app alone does not call back; the result is delivered to the
        // activity by hand, with the request code it asked with.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFrames { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val cropper = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.canhub.cropper.CropImageActivity", cropper.intent.component?.className)
        // Feeds the cropper's result back as if the crop activity had finished with a 400×400 PNG.
        shadowOf(activity).receiveResult(cropper.intent, Activity.RESULT_OK, croppedPicture())

        field(R.id.firstName).setText("Anne")
        field(R.id.lastName).setText("Ozoliņa")
        field(R.id.email).setText("anne@example.com")
        click(R.id.endActionButton)
        // Looper time runs first so the save request and its follow-ups can start; then the
        // success text is polled.
        idleFor(500)
        waitFrames { texts().contains("Your profile has been updated") }

        val customer = BackendServer.snapshot(phone)!!.getAsJsonObject("customer")
        assertEquals("Anne", customer["first_name"].asString)
        assertEquals("Ozoliņa", customer["last_name"].asString)
        assertEquals("anne@example.com", customer["email"].asString)
        // The avatar URL only has to point under the avatars path; its exact name is left open.
        assertTrue(customer["avatar"].asString.contains("static/avatars/"))
    }

    @Test
    fun j25_an_invalid_email_is_not_saved() {
        openFromDrawer(R.id.myAccountFragment)
        waitFrames { field(R.id.email).getText() == "anna.ozola@example.com" }

        // This value lacks a domain suffix and is expected to be rejected before any request.
        field(R.id.email).setText("anna@ozola")
        click(R.id.endActionButton)
        idleFor(500)

        assertTrue(field(R.id.email).isErrorShown())
        assertEquals("Wrong email format", field(R.id.email).getErrorText())
        // The backend still holds the old email, so the invalid value never reached it.
        assertEquals("anna.ozola@example.com", BackendServer.snapshot(phone)!!.getAsJsonObject("customer")["email"].asString)
    }

    @Test
    fun j26_settings_language_and_sign_out() {
        openFromDrawer(R.id.settingsFragment)

        click(R.id.language)
        val languages = waitForDialog("ChooseLanguageDialogFragment").requireView()
        assertTrue(languages.findViewById<RadioButton>(R.id.english).isChecked)
        languages.findViewById<View>(R.id.latvian).performClick()
        // Choosing Latvian changes the activity's locale and stores lv under the localization key
        // of the shared preferences.
        waitFrames { activity.resources.configuration.locales[0].language == "lv" }
        assertEquals("lv", app.getSharedPreferences("bravenia_shared_prefs", 0).getString("localization", null))

        // A language change returns to home, so settings is reopened to read texts from the
        // Latvian resources.
        waitFrames { nav.currentDestination?.id == R.id.homeFragment }
        openDrawerItem(R.id.settingsFragment)
        assertTrue(texts().contains("Iziet")) // settings_sign_out from values-lv

        click(R.id.language)
        waitForDialog("ChooseLanguageDialogFragment").requireView().findViewById<View>(R.id.english).performClick()
        waitFrames { activity.resources.configuration.locales[0].language == "en" }
        waitFrames { nav.currentDestination?.id == R.id.homeFragment }
        openDrawerItem(R.id.settingsFragment)
        assertTrue(texts().contains("Sign out"))
        click(R.id.signOut)
        waitFrames { nav.currentDestination?.id == R.id.signInFragment }
        assertEquals(R.id.auth_navigation, nav.graph.id)
        // Signing out drops the stored token but leaves the account on the backend.
        assertNull(app.getSharedPreferences("bravenia_shared_prefs", 0).getString("token", null))
        assertNotNull(BackendServer.snapshot(phone))
    }

    @Test
    fun j26_settings_delete_account_after_confirmation() {
        openFromDrawer(R.id.settingsFragment)

        click(R.id.deleteAccount)
        // Confirming deletes the account: afterwards the backend no longer has it and the token is
        // gone.
        waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitFrames { nav.currentDestination?.id == R.id.signInFragment }
        assertNull(BackendServer.snapshot(phone))
        assertNull(app.getSharedPreferences("bravenia_shared_prefs", 0).getString("token", null))
    }

    @Test
    fun j26_a_refused_deletion_keeps_the_account_and_the_session() {
        openFromDrawer(R.id.settingsFragment)
        // The server is down for maintenance: every request gets 503.
        BackendServer.stop()
        // A bare HTTP server on the same port answers every path with 503 and a JSON message,
        // which the screen is expected to show.
        val down = HttpServer.create(InetSocketAddress(BackendServer.port), 0).apply {
            createContext("/") { ex ->
                val body = "{\"message\":\"Service unavailable.\"}".toByteArray()
                ex.sendResponseHeaders(503, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        // The finally block restores the normal backend even when the wait times out, so later
        // tests get a running server.
        try {
            click(R.id.deleteAccount)
            waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitFrames { texts().contains("Service unavailable.") }
        } finally {
            down.stop(0)
            BackendServer.start()
        }
        // A refused deletion keeps the user on settings, signed in, with the account intact.
        assertEquals(R.id.settingsFragment, nav.currentDestination?.id)
        assertNotNull(app.getSharedPreferences("bravenia_shared_prefs", 0).getString("token", null))
        assertNotNull(BackendServer.snapshot(phone))
    }

    @Test
    fun j27_legal_documents_open_their_urls() {
        openFromDrawer(R.id.legalDocumentsFragment)
        val list = activity.findViewById<RecyclerView>(R.id.documentsList)
        // Waits for the third row so all three documents are bound before any click.
        waitFrames { list.findViewHolderForAdapterPosition(2) != null }

        val opened = (0..2).map { i ->
            row(list, i).performClick()
            // Each click must start one VIEW intent; nextStartedActivity consumes it, so the next
            // loop step sees only its own.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            row(list, i).findViewById<TextView>(R.id.documentTitleTv).text.toString() to intent.dataString
        }
        assertEquals(
            listOf(
                "Privacy policy" to "https://bravenia.eu/privacy-policy",
                "Terms of use" to "https://bravenia.eu/terms-of-use",
                "Cookie policy" to "https://bravenia.eu/cookie-policy",
            ),
            opened,
        )
    }

    /* ---------------- helpers ---------------- */

    private fun texts() = shownTexts(activity.window.decorView)

    /**
     * Advances the main looper's clock by ms and runs what comes due, so posted delays fire
     * without real waiting.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Looks up the id in the current screen's view only, so views of dialogs or of the activity
     * around it are not reached.
     */
    private fun click(id: Int) = screen.requireView().findViewById<View>(id).performClick()

    private fun field(id: Int) = screen.requireView().findViewById<LabeledEditText>(id)

    /** Signed in (notifications allowed), launched, and [item] opened from the drawer. */
    private fun openFromDrawer(item: Int) {
        // The notification permission is granted before launch, so the app finds it already held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        signIn(phone)
        // Launching through the rule registers the controller for teardown after the test.
        appRule.launch(controller)
        waitFrames { nav.currentDestination?.id == R.id.homeFragment }
        openDrawerItem(item)
    }

    /** The burger button opens the drawer, then a tap on [item]. */
    private fun openDrawerItem(item: Int) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // The drawer opens from the burger container, and its slide is animated, so the wait draws
        // frames.
        activity.findViewById<View>(R.id.menuButtonContainer).performClick()
        waitDrawn { drawer.isDrawerOpen(GravityCompat.START) }
        // The menu item is triggered by its id rather than by touching its row.
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
        // Done only when the new screen is current, has its view, and the drawer has closed again.
        waitDrawn { nav.currentDestination?.id == item && screen.view != null && !drawer.isDrawerOpen(GravityCompat.START) }
    }

    /** Like waitUntil, but lets the main looper's clock run on, so delays, debounces and layout passes come due. */
    private fun waitFrames(done: () -> Boolean) = waitUntil {
        // Each step runs 50 ms of looper time; waitUntil adds its own short sleep and fails after
        // 30 seconds.
        idleFor(50)
        done()
    }

    /** Like waitFrames, and also draws a frame each step, so the drawer's slide runs to its end. */
    private fun waitDrawn(done: () -> Boolean) = waitFrames {
        // Drawing into a 1×1 bitmap is enough to run a frame of the decor view's animation.
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        done()
    }

    private fun row(list: RecyclerView, i: Int): View {
        // Rows are bound only after layout, so this waits until position i has a view holder; a
        // position past the list's end times out.
        waitFrames { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Taps the address field, searches [query] in the map screen's search dialog, picks the hit and confirms. */
    private fun pickAddressOnMap(query: String) {
        // The form's destination is remembered so that the return to it can be checked, whether it
        // is the add form or the update form.
        val form = nav.currentDestination?.id
        click(R.id.address)
        waitFrames { nav.currentDestination?.id == R.id.searchMapFragment && screen.view != null }
        click(R.id.searchIcon)
        val dialog = waitForDialog("SearchAddressDialogFragment").requireView()
        dialog.findViewById<SearchEditText>(R.id.searchEditText).getEditText().setText(query)
        // Looper time lets any delay on the search input pass before results are awaited.
        idleFor(300)
        val list = dialog.findViewById<RecyclerView>(R.id.addressList)
        waitFrames {
            // The first result must start with the query, so an old or unrelated result list is
            // not picked.
            list.findViewHolderForAdapterPosition(0)?.itemView?.let { shownTexts(it).any { t -> t.startsWith(query) } } == true
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The dialog must be gone before confirm is clicked, because click looks only in the map
        // screen's view.
        waitFrames { screen.parentFragmentManager.findFragmentByTag("SearchAddressDialogFragment") == null }
        click(R.id.confirm)
        waitFrames { nav.currentDestination?.id == form && screen.view != null }
        waitFrames { texts().any { it.startsWith(query) } }
    }

    private fun chooseType(name: String) {
        click(R.id.placeType)
        val list = waitForDialog("AddressTypeDialogFragment").requireView().findViewById<RecyclerView>(R.id.deliveryTypesList)
        // Checks rows 0 to 6 for the type name; first throws NoSuchElementException when none of
        // the seven matches.
        val i = (0 until 7).first { shownTexts(row(list, it)).contains(name) }
        row(list, i).performClick()
        waitFrames { screen.parentFragmentManager.findFragmentByTag("AddressTypeDialogFragment") == null && texts().contains(name) }
    }

    private fun closeSuccessDialog(text: String) {
        val dialog = waitForDialog("AddressSuccessDialogFragment")
        assertTrue(shownTexts(dialog.requireView()).contains(text))
        // Nothing is tapped here; 2100 ms of looper time are run, and the callers then wait for
        // the list screen.
        idleFor(2100)
    }

    private fun waitForDialog(tag: String): DialogFragment {
        // Waits for both the tagged fragment and its view, since requireView would throw before
        // the view is created.
        waitFrames { (screen.parentFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        return screen.parentFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun pressBack(dialog: DialogFragment) {
        // Back is sent to the dialog itself, and the wait lasts until the fragment is removed.
        dialog.requireDialog().onBackPressed()
        waitFrames { !dialog.isAdded }
    }

    private fun waitForAlert(): AlertDialog {
        // Plain alerts are not fragments, so Robolectric's latest shown dialog is used instead; an
        // older alert still showing would also satisfy this.
        waitFrames { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** A left swipe across most of the row, as a finger would make it. */
    private fun swipeLeft(list: RecyclerView, position: Int) {
        val item = row(list, position)
        // Touches at the row's vertical middle, in the list's coordinates.
        val y = item.top + item.height / 2f
        val from = list.width * 0.9f
        val t0 = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, t: Long) =
            MotionEvent.obtain(t0, t, action, x, y, 0).also { list.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, from, t0)
        // Ten moves of 8% of the width each, 30 ms apart, go from 90% to 10% of the list width
        // over 300 ms; for example, a width of 1080 px gives 972 to 108 px.
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, from - list.width * 0.08f * step, t0 + 30L * step)
        send(MotionEvent.ACTION_UP, from - list.width * 0.8f, t0 + 330)
        // A second of looper time lets the swipe animation and its callback finish.
        idleFor(1000)
    }

    /** The backend's saved addresses of the signed-in customer, as (type, address). */
    private fun savedAddresses() = BackendServer.snapshot(phone)!!.getAsJsonArray("addresses")
        .map { it.asJsonObject["type"].asString to it.asJsonObject["address"].asString }

    /** What the cropper hands back: its result with the cropped picture saved as a PNG file. */
    private fun croppedPicture(): Intent {
        val file = File(app.cacheDir, "cropped.png")
        file.outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The result carries the file's URI, and its crop rectangles match the 400×400 bitmap
        // written above.
        val result = CropImage.ActivityResult(null, Uri.fromFile(file), null, floatArrayOf(), Rect(0, 0, 400, 400), 0, Rect(0, 0, 400, 400), 1)
        return Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result)
    }
}
