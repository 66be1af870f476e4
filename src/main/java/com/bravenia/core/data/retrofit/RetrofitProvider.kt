/*
 * Builds Retrofit clients whose OkHttp chain first rejects calls when the device is offline, then
 * stamps each request with JSON headers, an optional bearer token and a User-Agent, and finally
 * logs full bodies. The base URL is taken from DeveloperTools when the client is built. The stored
 * token is read again on every request, so a token change applies without rebuilding the client. A
 * 401 reply while a token is stored wipes the token and relaunches the app.
 */
package com.bravenia.core.data.retrofit

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import com.bravenia.core.R
import com.bravenia.core.developer.DeveloperTools
import com.bravenia.core.exception.NoConnectivityException
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.TokenManager
import com.bravenia.core.utils.localization
import java.io.IOException
import kotlin.system.exitProcess
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitProvider(
    private val tokenManager: TokenManager,
    private val developerTools: DeveloperTools,
    private val appContext: Context,
    private val appVersion: String,
    private val preferences: PrefsDataStore
) {
    /**
     * Built once per provider from Build fields and reused in every User-Agent header.
     */
    val device = "Manufacturer: ${Build.MANUFACTURER}, Model: ${Build.MODEL}, OS: ${Build.VERSION.RELEASE}"

    /**
     * Each call builds a fresh OkHttpClient and Retrofit. Interceptors run in the order added, so
     * the offline check happens before any header work and the logger sees the final headers.
     */
    fun retrofit(): Retrofit = Retrofit
        .Builder()
        .baseUrl(developerTools.getBaseUrl())
        .client(
            OkHttpClient
                .Builder()
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // When offline, this throws with a localized message and OkHttp never
                        // attempts the call.
                        if (hasNetworkConncetion()) {
                            return chain.proceed(chain.request())
                        } else {
                            val msg = appContext.getString(R.string.check_network_connection)
                            throw NoConnectivityException(msg)
                        }
                    }
                })
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val builder = chain.request().newBuilder()
                        builder.addHeader("Content-Type", "application/json")
                        builder.addHeader("Accept", "application/json")
                        // Authorization is added only when restore() yields a token; otherwise the
                        // request goes out without it.
                        tokenManager.restore()?.also {
                            builder.addHeader("Authorization", "Bearer $it")
                        }
                        builder.addHeader(
                            "User-Agent",
                            "Android BRAVENIA $appVersion, $device, ${preferences.localization().language}"
                        )

                        val response = chain.proceed(builder.build())

                        // Only a 401 with a stored token triggers logout, so a 401 on an
                        // unauthenticated call is passed back to the caller unchanged.
                        if (response.code == 401 && tokenManager.restore() != null) {
                            tokenManager.clear()

                            Thread.sleep(1000)

                            // restartApp ends in exitProcess, so the return below is reached only
                            // when this branch is not taken.
                            restartApp(appContext)
                        }

                        return response
                    }
                })
                .addInterceptor(
                    HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BODY)
                        .apply { redactHeader("Authorization") }
                )
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Checks the token property directly, while the interceptor reads the token through restore().
     */
    fun hasToken() = tokenManager.token != null

    /**
     * Any exception while querying the ConnectivityManager is treated as offline.
     */
    private fun hasNetworkConncetion(): Boolean = try {
        // Asks the system whether an active network is connected. Any exception counts as offline.
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        cm.activeNetworkInfo?.isConnected == true
    } catch (e: Exception) {
        false
    }

    private fun restartApp(context: Context) {
        val mStartActivity = context.packageManager.getLaunchIntentForPackage(appContext.packageName)
        // If the package has no launch intent, the process still exits, just without relaunching.
        if (mStartActivity != null) {
            // NEW_TASK together with CLEAR_TASK starts the launch activity in a fresh task and
            // drops the old back stack.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.applicationContext.startActivity(mStartActivity)
        }

        exitProcess(0)
    }
}
