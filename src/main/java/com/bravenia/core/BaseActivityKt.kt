/*
 * Builds a Configuration holding only the receiver locale and makes that locale the process
 * default.
 */
@file:JvmName("BaseActivityKt")

package com.bravenia.core

import android.content.res.Configuration
import java.util.Locale

fun Locale.setAppLocale(): Configuration {
    val config = Configuration()
    Locale.setDefault(this)
    config.setLocale(this)
    return config
}
