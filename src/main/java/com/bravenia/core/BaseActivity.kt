/*
 * Applies the stored app locale to each activity before its resources load and saves whether the
 * system is in night mode; the default Locale is reset from PrefsDataStore on resume and on
 * configuration changes.
 */
package com.bravenia.core

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.localization
import com.bravenia.core.utils.saveIsDarkModeEnabled
import java.util.Locale
import org.koin.android.ext.android.getKoinScope

open class BaseActivity : AppCompatActivity() {

    private val dataStore: PrefsDataStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Override configuration must be applied here, before the activity creates its resources;
        // applying it later throws.
        val appLocale: Configuration = dataStore.localization().setAppLocale()
        applyOverrideConfiguration(appLocale)
        newBase?.let {
            dataStore.saveIsDarkModeEnabled(it.isNightModeActive())
        }
    }

    override fun onResume() {
        Locale.setDefault(dataStore.localization())
        super.onResume()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Locale.setDefault(dataStore.localization())
        super.onConfigurationChanged(newConfig)
    }

    private fun Context.isNightModeActive(): Boolean {
        // Masks uiMode down to its night bits and compares with UI_MODE_NIGHT_YES, so an undefined
        // night mode counts as light.
        return resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    companion object {

        const val SUPPORT_URL = "https://wa.me/10000000000"
    }
}
