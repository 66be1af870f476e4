package com.bravenia.client

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLooper

/** Starts the backend stand-in once per JVM, resets it per test, and stops Koin after each test. */
class AppRule : ExternalResource() {
    override fun before() {
        BackendServer.start()
        BackendServer.reset()
    }

    override fun after() {
        stopKoin()
    }
}

val app: BraveniaApp get() = RuntimeEnvironment.getApplication() as BraveniaApp

/** Runs the main looper and gives background work (network, coroutines) time, until [done] holds. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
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
