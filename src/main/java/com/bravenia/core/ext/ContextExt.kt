/*
 * Extension helpers for Android activities, fragments and contexts. They cover the soft keyboard,
 * power-saving and GPS checks, lifecycle-bound flow collection and coroutines, snackbars, lazy
 * argument reads, flexible in-app updates, animated activity starts, the clipboard, back
 * navigation and typed parcelable reads. Fragment versions mostly pass work on to their Activity
 * or Context versions. Keyboard calls run from Fragment to Activity to the Context method that
 * takes a View.
 */
package com.bravenia.core.ext

import android.app.Activity
import android.app.ActivityOptions
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Does nothing when the fragment has no view or no activity; the fragment's own view supplies the
 * window token.
 */
fun Fragment.hideKeyboard() {
    view?.let { v -> activity?.hideKeyboard(v) }
}

fun Activity.hideKeyboard() {
    // When nothing has focus, a new View built on this activity is passed instead; it is not
    // attached, so its window token is null.
    hideKeyboard(currentFocus ?: View(this))
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.showKeyboard() {
    // Only checks that the view exists; the keyboard then goes to the activity's focused view, not
    // to this fragment's view.
    if (view != null) activity?.showKeyboard()
}

fun Activity.showKeyboard() {
    showKeyboard(currentFocus ?: View(this))
}

fun Context.showKeyboard(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
}

/**
 * requireContext throws IllegalStateException when the fragment is not attached, and so does the
 * GPS getter below.
 */
val Fragment.isPowerSaveDisabled: Boolean
    get() = requireContext().isIgnoringBatteryOptimizations

val Fragment.isGpsEnabled: Boolean
    get() = requireContext().isGpsEnabled

// Without a PowerManager the app is treated as not restricted.
val Context.isIgnoringBatteryOptimizations: Boolean
    get() = (getSystemService(Context.POWER_SERVICE) as PowerManager?)?.isIgnoringBatteryOptimizations(
        applicationContext.packageName
    ) ?: true

val Context.isGpsEnabled: Boolean
    get() {
        // Without a LocationManager, GPS is reported as enabled, the same fallback as the power
        // check above.
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return lm?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: true
    }

/**
 * Takes a color resource id and returns the resolved color int, read through the view's context.
 */
fun View.color(color: Int): Int = ContextCompat.getColor(context, color)

fun <T> Fragment.collect(flow: Flow<T>, block: (T) -> Unit) {
    // Tied to the view lifecycle, so collection is cancelled when the view is destroyed;
    // launchWhenStarted suspends it while the view is below STARTED instead of cancelling it.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        launch { flow.collect { block.invoke(it) } }
    }
}

fun <T> AppCompatActivity.collect(flow: Flow<T>, block: (T) -> Unit) {
    // Same pattern, bound to the activity lifecycle.
    lifecycleScope.launchWhenStarted {
        launch { flow.collect { block.invoke(it) } }
    }
}

fun Fragment.launch(block: suspend CoroutineScope.() -> Unit) {
    // Starts at once without waiting for STARTED and is cancelled with the view;
    // viewLifecycleOwner throws if called while there is no view.
    viewLifecycleOwner.lifecycleScope.launch { block.invoke(this) }
}

fun Fragment.showSnack(message: Int) {
    showSnack(getString(message))
}

fun Fragment.showSnack(message: CharSequence) {
    // The keyboard is hidden before the snackbar is shown; requireView throws when the fragment
    // has no view.
    hideKeyboard()
    Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
}

fun Fragment.showSnack(e: Throwable) {
    // Falls back to "Error" when the throwable has no localized message.
    showSnack(e.localizedMessage ?: "Error")
}

// Yields null when the argument is missing or of another type.
inline fun <reified T> Fragment.bundleValue(key: String) = lazy {
    // The lookup runs on first access only and is then cached, so arguments changed after that
    // read are not seen.
    arguments?.get(key) as? T
}

/**
 * The default is returned when the key is missing, maps to null, or holds another type.
 */
inline fun <reified T : Any> Fragment.bundleValue(key: String, defaultValue: T) = lazy {
    (arguments?.get(key) as? T) ?: defaultValue
}

// Starts a flexible in-app update and installs it once it has been downloaded.
fun Activity.checkUpdate() {
    Log.d(javaClass.name, "checkUpdate")
    val appUpdateManager = AppUpdateManagerFactory.create(this)
    val appUpdateInfoTask = appUpdateManager.appUpdateInfo
    appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
        Log.d(
            javaClass.name,
            "Update " + appUpdateInfo.packageName() + " available: " + appUpdateInfo.availableVersionCode() + " " +
                    appUpdateInfo.updateAvailability() + ", " + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        )
        // Continues only when an update is available and the flexible type is allowed; otherwise
        // nothing happens.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            appUpdateManager.registerListener(object : InstallStateUpdatedListener {
                override fun onStateUpdate(state: InstallState) {
                    val status = state.installStatus()
                    // The listener is removed on DOWNLOADED, FAILED or CANCELED; other states,
                    // such as downloading, keep it registered.
                    if (status == InstallStatus.DOWNLOADED || status == InstallStatus.FAILED ||
                        status == InstallStatus.CANCELED
                    ) {
                        appUpdateManager.unregisterListener(this)
                    }
                    if (status == InstallStatus.DOWNLOADED) {
                        Log.d(this@checkUpdate.javaClass.name, "Update downloaded")
                        Toast.makeText(this@checkUpdate, "Update downloaded", Toast.LENGTH_SHORT).show()
                        // Installs the downloaded update, which restarts the app.
                        appUpdateManager.completeUpdate()
                    }
                }
            })
            // The listener is registered before the flow starts so no state update is missed;
            // request code 100 comes back to this activity's result callback.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.FLEXIBLE,
                this,
                100
            )
        }
    }
}

fun Activity.startActivityAnimated(intent: Intent) {
    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
}

fun Fragment.startActivityAnimated(intent: Intent) {
    // Uses the host activity for the transition; requireActivity throws when the fragment is
    // detached.
    @Suppress("DEPRECATION") startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle())
}

fun Fragment.copyToClipboard(text: CharSequence) {
    // Nothing is copied if no clipboard service is returned.
    ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)?.apply {
        val clip = ClipData.newPlainText("", text)
        setPrimaryClip(clip)
    }
}

fun Fragment.onBackPressed() {
    // Goes through the dispatcher, so registered back callbacks run first; does nothing when the
    // fragment is detached.
    activity?.onBackPressedDispatcher?.onBackPressed()
}

/**
 * API 33 and later use the typed lookup; older releases use the untyped call with a safe cast, so
 * a value of another type yields null.
 */
inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableExtra(key) as? T
}

inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
    // Same version split as the Intent variant, applied to a Bundle.
    Build.VERSION.SDK_INT >= 33 -> getParcelable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelable(key) as? T
}
