/*
 * Fetches a reCAPTCHA client once, at construction, using the site key chosen by the running app's
 * name, then uses it to produce LOGIN tokens for callers. Construction launches the fetch on the
 * IO dispatcher and keeps its Job. generateToken launches its own coroutine, which waits on that
 * Job before reading the client. Failures in either step are logged and end the work without
 * calling back.
 */
package com.bravenia.core.utils

import android.app.Application
import android.util.Log
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.bravenia.core.AppName
import com.bravenia.core.appName
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class CaptchaManager(val application: Application) {

    @Volatile
    private var recaptchaClient: RecaptchaClient? = null

    /**
     * Job of the client fetch. generateToken joins it so a token request never reads the client
     * before the fetch has finished.
     */
    private val clientJob: Job

    private val errorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /**
     * Each access builds a new context. The handler prints uncaught coroutine errors instead of
     * passing them on.
     */
    private val coroutineCtx: CoroutineContext get() = Dispatchers.IO + errorHandler

    // reCAPTCHA site key of the running app
    private val captchaToken: String
        get() = when (application.appName()) {
            AppName.CLIENT -> CLIENT_CAPTCHA_KEY
            AppName.MERCHANT -> MERCHANT_CAPTCHA_KEY
            AppName.PARTNER -> PARTNER_CAPTCHA_KEY
        }


    init {
        // The launched coroutine lives in its own scope, not under runBlocking. So runBlocking
        // returns once it is launched, and the fetch keeps running after init.
        clientJob = runBlocking {
            CoroutineScope(coroutineCtx).launch {
                Recaptcha.getClient(application, captchaToken)
                    .onSuccess {
                        recaptchaClient = it
                    }
                    .onFailure {
                        Log.e(TAG, it.message ?: "Error getting client")
                    }
            }
        }
    }

    /**
     * The call returns before any token exists, and action then runs on an IO thread rather than
     * the caller's thread.
     */
    fun generateToken(action: (String) -> Unit) {
        runBlocking {
            CoroutineScope(coroutineCtx).launch {
                clientJob.join()
                // Without a client (fetch failed), no token is made and action is never called.
                val client = recaptchaClient ?: return@launch
                // A failed execute only logs, so action is called at most once per generateToken
                // call.
                client.execute(RecaptchaAction.LOGIN)
                    .onSuccess { token ->
                        action(token)
                    }
                    .onFailure {
                        Log.e(TAG, it.message ?: "Error generating token")
                    }
            }
        }
    }

    companion object {
        private const val TAG = "CaptchaManager"
        private const val DRIVER_APP = "com.bravenia.driver"

        private const val CLIENT_CAPTCHA_KEY = "YOUR_CLIENT_RECAPTCHA_SITE_KEY"
        private const val MERCHANT_CAPTCHA_KEY = "YOUR_MERCHANT_RECAPTCHA_SITE_KEY"
        private const val PARTNER_CAPTCHA_KEY = "YOUR_PARTNER_RECAPTCHA_SITE_KEY"

        private const val CLIENT_APP = "com.bravenia.client"
    }

}
