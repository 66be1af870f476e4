/*
 * Works out which app variant is running from its package name and builds the Koin module of
 * shared singletons. Koin creates each single lazily on first request and fills every get()
 * argument from another registered definition, so one instance is shared app-wide.
 */
package com.bravenia.core

import android.content.Context
import androidx.work.WorkManager
import com.bravenia.core.data.retrofit.RetrofitProvider
import com.bravenia.core.developer.DeveloperTools
import com.bravenia.core.ext.getPackageInfoCompat
import com.bravenia.core.utils.AvailableOrdersPusherManager
import com.bravenia.core.utils.CaptchaManager
import com.bravenia.core.utils.GeocodeManager
import com.bravenia.core.utils.NotificationsManager
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.PusherManager
import com.bravenia.core.utils.TokenManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Maps the package name from the installed package info to an AppName; any other package name
 * throws a RuntimeException.
 */
fun Context.appName(): AppName = when (applicationContext.packageManager.getPackageInfoCompat(applicationContext.packageName, 0).packageName) {
    "com.bravenia.driver" -> AppName.PARTNER
    "com.bravenia.client" -> AppName.CLIENT
    "eu.bravenia.merchant" -> AppName.MERCHANT
    else -> throw RuntimeException("Wrong APP !!")
}


/**
 * The version string reaches only RetrofitProvider. androidContext() needs a context set in the
 * Koin setup before these definitions resolve.
 */
fun baseModule(version: String) = module {
    single { AppBuffer() }
    single { PrefsDataStore(androidContext()) }
    single { NotificationsManager(androidContext(), get()) }
    single { TokenManager(get()) }
    single { RetrofitProvider(get(), get(), androidContext(), version, get()) }
    // Here get() resolves the Context that Koin registers through androidContext().
    single { WorkManager.getInstance(get()) }
    single { DeveloperTools(get()) }
    single { GeocodeManager(androidContext()) }
    single { PusherManager(get()) }
    single { AvailableOrdersPusherManager(get()) }
    single { CaptchaManager(get()) }
}
