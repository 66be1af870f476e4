// Stand-in for Google's reCAPTCHA Enterprise client, which is not served here: only the members
// CaptchaManager calls. The client hands out a fresh token per action; the backend stand-in
// accepts any non-empty token.
package com.google.android.recaptcha

import android.app.Application
import java.util.UUID

class RecaptchaAction private constructor(val action: String) {
    companion object {
        @JvmField
        val LOGIN = RecaptchaAction("login")
    }
}

class RecaptchaClient internal constructor(private val siteKey: String) {
    suspend fun execute(action: RecaptchaAction): Result<String> =
        Result.success("${action.action}.$siteKey.${UUID.randomUUID()}")
}

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> =
        if (siteKey.isBlank()) Result.failure(IllegalArgumentException("Missing site key"))
        else Result.success(RecaptchaClient(siteKey))
}
