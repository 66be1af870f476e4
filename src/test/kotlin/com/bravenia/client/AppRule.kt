package com.bravenia.client

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bravenia.client.main.MainActivity
import com.bumptech.glide.Glide
import com.google.firebase.FirebaseApp
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the backend stand-in once per JVM and resets it per test, and starts Firebase as the device
 * would; after each test, destroys the activities the test launched (so their polls and view models
 * stop) and stops Koin.
 */
class AppRule : ExternalResource() {
    private val launched = mutableListOf<ActivityController<*>>()

    override fun before() {
        BackendServer.start()
        BackendServer.reset()
        // On a device FirebaseInitProvider starts Firebase; the host does not run it.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        // Glide's singleton would carry one test's image cache into the next.
        Glide.tearDown()
    }

    override fun after() {
        launched.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        stopKoin()
    }

    /** Launches the app from its launcher activity, as a device would. */
    fun launchMain(): MainActivity = launch(Robolectric.buildActivity(MainActivity::class.java))

    fun <A : Activity> launch(controller: ActivityController<A>): A {
        launched += controller
        return controller.setup().get()
    }
}

val app: BraveniaApp get() = RuntimeEnvironment.getApplication() as BraveniaApp

/** Runs the main looper and gives background work (network, coroutines) time, until [done] holds. */
fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(20)
    }
    ShadowLooper.idleMainLooper()
    check(done()) { "condition not reached in $timeoutMs ms" }
}

/** Texts (and hints of empty fields) of the views that are shown, in tree order. */
fun shownTexts(root: View): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView) {
            val t = v.text?.toString().orEmpty()
            if (t.isNotBlank()) out += t
            else if (v is EditText && !v.hint.isNullOrBlank()) out += v.hint.toString()
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** A signed-in start, as after J4: stores a token the backend stand-in issued for [phone]. */
fun signIn(phone: String = "+37120000001") {
    app.getSharedPrefsToken(BackendServer.issueToken(phone))
}

private fun BraveniaApp.getSharedPrefsToken(token: String) =
    org.koin.core.context.GlobalContext.get().get<com.bravenia.core.utils.TokenManager>().save(token)
