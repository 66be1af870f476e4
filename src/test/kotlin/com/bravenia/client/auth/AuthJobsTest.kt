/*
 * Drives the sign-in and sign-up screens of MainActivity under Robolectric and checks both what
 * the screens show and what BackendServer recorded. Each test starts the activity through AppRule
 * and keeps it and its NavController in lateinit fields. It then clicks views and polls the
 * current destination with waitUntil until navigation has happened. The helpers chain:
 * launchSignIn must run before any view lookup, enterLatvianPhone and a Continue tap reach the
 * verify screen, and typeCode feeds in the code that BackendServer.lastSmsCode exposes. Tests that
 * complete sign-in first store a push token in PrefsDataStore.
 */
package com.bravenia.client.auth

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.bravenia.client.AppRule
import com.bravenia.client.R
import com.bravenia.client.app
import com.bravenia.client.main.MainActivity
import com.bravenia.client.shownTexts
import com.bravenia.client.waitUntil
import com.bravenia.core.developer.DeveloperTools
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.isLocationTrackEnabled
import com.bravenia.core.utils.isModalForOrdersUsed
import com.bravenia.core.utils.isTestPref
import com.bravenia.core.utils.saveFirebaseToken
import com.bravenia.core.view.button.LoadingButton
import com.bravenia.core.view.edittext.LabeledEditText
import com.bravenia.core.view.sms.OtpCodeEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.bravenia.core.R as CoreR

/**
 * The local digits typed after picking Latvia must equal the tail of this value, because
 * BackendServer is queried with the full number.
 */
private const val ANNA = "+37120000001"      // seed: an Active customer
private const val NEW_PHONE = "+37120000009" // not in the seed: becomes a Draft customer

@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    @get:Rule
    val appRule = AppRule()

    /**
     * Both this and nav are set only by launchSignIn, which requestCode also runs; view, texts and
     * every navigation check read them, so a test that skips it fails on an uninitialized
     * property.
     */
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    /**
     * T is chosen at the call site, as in view<LoadingButton>(...); nothing here checks that the
     * id exists on the current screen.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** Like waitUntil, but lets the screen's animations run on as well (the slide-outs that switch graphs). */
    private fun waitShown(done: () -> Boolean) = waitUntil {
        // Each poll advances the main looper clock by 50 ms and runs the tasks that fell due, so
        // animations progress between checks instead of the condition being tested against a
        // frozen frame.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        done()
    }

    /**
     * Reads from the whole decor view, so a text anywhere on the current screen counts, not just
     * text inside one fragment.
     */
    private fun texts() = shownTexts(activity.window.decorView)

    private fun launchSignIn() {
        activity = appRule.launchMain()
        nav = activity.findNavController(R.id.navHostFragment)
        // Waiting for signInFragment ensures the start destination is in place before a test
        // touches its views.
        waitUntil { nav.currentDestination?.id == R.id.signInFragment }
    }

    /** Picks Latvia in the picker's country dialog (opened from the flag) and types the local number. */
    private fun enterLatvianPhone(local: String) {
        val picker = view<View>(R.id.phoneNumberEt)
        picker.findViewById<View>(CoreR.id.flag).performClick()
        // Assumes the country list opened by the flag is the most recent dialog shown.
        val dialog = ShadowDialog.getLatestDialog()
        // Filtering by name leaves the wanted country at position 0, which is why the first row is
        // clicked.
        dialog.findViewById<EditText>(com.hbb20.R.id.editText_search).setText("Latvia")
        val countries = dialog.findViewById<RecyclerView>(com.hbb20.R.id.recycler_countryDialog)
        // Rows get view holders only after a layout pass, so the first holder is awaited before
        // the click.
        waitUntil { countries.findViewHolderForAdapterPosition(0) != null }
        countries.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Only the local digits are typed into the picker's inner EditText; the +371 prefix comes
        // from the country chosen above.
        picker.findViewById<EditText>(CoreR.id.editText).apply { requestFocus(); setText(local) }
    }

    /** J3 up to the verify screen for +371 [local]. */
    private fun requestCode(local: String) {
        launchSignIn()
        enterLatvianPhone(local)
        view<LoadingButton>(R.id.continueButton).performClick()
        waitUntil { nav.currentDestination?.id == R.id.verifyPhoneNumberFragment }
    }

    /** Types [code] digit by digit into the five fields of the SMS code view. */
    private fun typeCode(code: String) {
        // Digits are indexed into this list, so a code longer than five characters throws
        // IndexOutOfBoundsException and a shorter one leaves the last fields empty.
        val fields = listOf(CoreR.id.otpFirstNumber, CoreR.id.otpSecondNumber, CoreR.id.otpThirdNumber,
            CoreR.id.otpFourthNumber, CoreR.id.otpFifthNumber)
        code.forEachIndexed { i, digit ->
            view<OtpCodeEditText>(fields[i]).getEditText().append(digit.toString())
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS) // a user's typing pace
        }
    }

    /**
     * Builds a different code of the same length: 1 is added, the sum wraps at 100 000 and is
     * zero-padded, so "12345" gives "12346" and "99999" gives "00000".
     */
    private fun wrong(code: String) = "%05d".format((code.toInt() + 1) % 100_000)

    /** FCM hands out no token here (GUIDE.md): as on a device that posted its token at an earlier sign-in, one is stored. */
    private fun fcmTokenPostedEarlier() = GlobalContext.get().get<PrefsDataStore>().saveFirebaseToken("fcm-token-of-an-earlier-sign-in")

    /**
     * Gives focus to the labeled field's inner EditText and then sets its text; errors are read
     * back through the LabeledEditText itself.
     */
    private fun LabeledEditText.type(text: String) = findViewById<EditText>(CoreR.id.editText).run { requestFocus(); setText(text) }

    @Test
    fun j3_sign_in_sends_the_sms_code() {
        launchSignIn()
        // A tap on a link runs the first clickable span under it, as LinkMovementMethod does.
        val terms = view<TextView>(R.id.termsOfUse)
        val text = terms.text as Spanned
        // Collects each URLSpan's start offset once. At each offset it clicks the first
        // ClickableSpan found there and records the action and data of the activity it started.
        // nextStartedActivity also takes that intent off Robolectric's queue, so each pair belongs
        // to its own click.
        val opened = text.getSpans(0, text.length, URLSpan::class.java).map { text.getSpanStart(it) }.distinct().map { at ->
            text.getSpans(at, at, ClickableSpan::class.java)[0].onClick(terms)
            shadowOf(activity).nextStartedActivity.let { it.action to it.data }
        }
        // The lists are compared in order, so the privacy link must come before the terms link in
        // the getSpans result.
        assertEquals(listOf(Intent.ACTION_VIEW to Uri.parse(app.getString(R.string.privacy_policy_url)),
            Intent.ACTION_VIEW to Uri.parse(app.getString(R.string.terms_policy_url))), opened)

        enterLatvianPhone("20000001")
        // Only the dialing prefix is checked here, which shows the country dialog took effect.
        assertTrue(texts().contains("+371"))
        assertTrue(view<View>(R.id.continueButton).isShown)
        view<LoadingButton>(R.id.continueButton).performClick()

        waitUntil { nav.currentDestination?.id == R.id.verifyPhoneNumberFragment }
        // The verify screen shows the full international number, built from the prefix and the
        // typed local digits.
        assertTrue(texts().contains(ANNA))
        // A non-null result means the backend issued a code for exactly this number; the pattern
        // requires five digits, matching typeCode's five fields.
        assertTrue(BackendServer.lastSmsCode(ANNA)!!.matches(Regex("\\d{5}")))
    }

    @Test
    fun j4_verify_the_code_with_a_wrong_code_once() {
        fcmTokenPostedEarlier()
        requestCode("20000001")
        val code = BackendServer.lastSmsCode(ANNA)!!

        // After one wrong attempt the app must stay on verify, show the error at full opacity and
        // replace the countdown with the resend link.
        typeCode(wrong(code))
        // waitShown rather than waitUntil, so the error's animation can run before its alpha is
        // read.
        waitShown { view<View>(R.id.resendCode).isShown }
        assertEquals(1f, view<View>(CoreR.id.error).alpha)
        assertFalse(view<View>(R.id.timerText).isShown)
        assertEquals(R.id.verifyPhoneNumberFragment, nav.currentDestination?.id)

        // The correct code goes into the same fields right after the failed attempt.
        typeCode(code)
        waitShown { nav.currentDestination?.id == R.id.homeFragment }
        // Both the destination and the navigation graph change: after sign-in the graph is
        // main_navigation.
        assertEquals(R.id.main_navigation, nav.graph.id)
        // snapshot returns the customer record as JSON, whose status must now read Active.
        assertEquals("Active", BackendServer.snapshot(ANNA)!!["customer"].asJsonObject["status"].asString)
    }

    @Test
    fun j5_sign_up_with_an_empty_field_once() {
        fcmTokenPostedEarlier()
        requestCode("20000009")
        // A number missing from the seed is registered when its code is verified, so the flow
        // branches to sign-up instead of home.
        typeCode(BackendServer.lastSmsCode(NEW_PHONE)!!)
        waitUntil { nav.currentDestination?.id == R.id.signUpFragment }
        assertEquals("Draft", BackendServer.snapshot(NEW_PHONE)!!["customer"].asJsonObject["status"].asString)

        // The last name is left blank on purpose, so Continue must trip client-side validation.
        view<LabeledEditText>(R.id.firstName).type("Ilze")
        view<LabeledEditText>(R.id.email).type("ilze@example.com")
        view<LoadingButton>(R.id.continueButton).performClick()
        waitShown { view<LabeledEditText>(R.id.lastName).isErrorShown() }
        assertEquals(app.getString(R.string.last_name_required), view<LabeledEditText>(R.id.lastName).getErrorText())
        assertFalse(view<LabeledEditText>(R.id.firstName).isErrorShown())
        // A status still at Draft shows the failed validation did not complete registration on the
        // backend.
        assertEquals("Draft", BackendServer.snapshot(NEW_PHONE)!!["customer"].asJsonObject["status"].asString)

        view<LabeledEditText>(R.id.lastName).type("Kalna")
        view<LoadingButton>(R.id.continueButton).performClick()
        waitShown { nav.currentDestination?.id == R.id.homeFragment }
        val customer = BackendServer.snapshot(NEW_PHONE)!!["customer"].asJsonObject
        // All four values come from one snapshot and are compared as one ordered list, so a
        // failure reports every value at once.
        assertEquals(listOf("Active", "Ilze", "Kalna", "ilze@example.com"),
            listOf("status", "first_name", "last_name", "email").map { customer[it].asString })
    }

    @Test
    fun j6_developer_screen_from_the_logo_taps() {
        launchSignIn()
        // The tap count is taken from DeveloperTools.CLICKS_TO_OPEN, so the test follows whatever
        // number the screen requires.
        repeat(DeveloperTools.CLICKS_TO_OPEN) { view<View>(R.id.braveniaLogo).performClick() }
        waitUntil { nav.currentDestination?.id == R.id.developerFragment }
        assertTrue(texts().contains(app.appVersion))
        assertFalse(view<View>(CoreR.id.useTestServer).isShown)

        // A wrong password leaves the test-server switch hidden; only the developer_password
        // resource unlocks it.
        view<EditText>(CoreR.id.password).setText("guess")
        view<View>(CoreR.id.submit).performClick()
        assertFalse(view<View>(CoreR.id.useTestServer).isShown)
        view<EditText>(CoreR.id.password).setText(app.getString(CoreR.string.developer_password))
        view<View>(CoreR.id.submit).performClick()
        assertTrue(view<View>(CoreR.id.useTestServer).isShown)

        val prefs = GlobalContext.get().get<PrefsDataStore>()
        // After this click isLocationTrackEnabled reads false, and it stays false when the modal
        // switch changes, so the two preferences are stored separately.
        view<SwitchCompat>(CoreR.id.trackLocation).performClick()
        assertFalse(prefs.isLocationTrackEnabled())
        assertFalse(prefs.isModalForOrdersUsed())
        assertFalse(view<SwitchCompat>(CoreR.id.useModalForOrders).isChecked)
        view<SwitchCompat>(CoreR.id.useModalForOrders).performClick()
        assertTrue(prefs.isModalForOrdersUsed())
        assertFalse(prefs.isLocationTrackEnabled())

        val developerTools = GlobalContext.get().get<DeveloperTools>()
        // getBaseUrl follows the test preference: base_url before the switch, and test_base_url
        // once isTestPref is true.
        assertEquals(app.getString(CoreR.string.base_url), developerTools.getBaseUrl())
        view<SwitchCompat>(CoreR.id.useTestServer).performClick()
        assertTrue(prefs.isTestPref())
        assertEquals(app.getString(CoreR.string.test_base_url), developerTools.getBaseUrl())

        view<View>(CoreR.id.backButton).performClick()
        waitUntil { nav.currentDestination?.id == R.id.signInFragment }
    }

    @Test
    fun http_429_on_resend_restarts_the_countdown() {
        requestCode("20000001")
        val code = BackendServer.lastSmsCode(ANNA)!!
        // A wrong code is needed first, because only the failed state shows the resend link.
        typeCode(wrong(code))
        waitShown { view<View>(R.id.resendCode).isShown }

        // The backend refuses this resend as too many requests. The screen shows the
        // too_many_requests text, restarts the countdown and hides resend again.
        view<View>(R.id.resendCode).performClick()
        waitShown { texts().contains(app.getString(R.string.too_many_requests)) }
        waitUntil { view<View>(R.id.timerText).isShown && !view<View>(R.id.resendCode).isShown }
        // An unchanged last code proves the refused request issued no new SMS.
        assertEquals(code, BackendServer.lastSmsCode(ANNA))
        assertNotEquals(R.id.homeFragment, nav.currentDestination?.id)
    }
}
