/*
 * Base Application that starts Koin in onCreate with baseModule(appVersion) and the subclass's
 * appModule, then calls TokenManager.restore(). Order matters: tokenManager is fetched lazily from
 * Koin, so its first use must come after setupDi.
 */
package com.bravenia.core

import android.app.Application
import com.bravenia.core.utils.TokenManager
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.logger.Level
import org.koin.core.module.Module

abstract class BaseApp : Application() {

    abstract val appVersion: String

    abstract val appModule: Module

    private val tokenManager: TokenManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    override fun onCreate() {
        super.onCreate()
        setupDi()
        tokenManager.restore()
    }

    //region DI
    private fun setupDi() {
        GlobalContext.startKoin {
            // Level.NONE keeps Koin from logging.
            androidLogger(level = Level.NONE)
            androidContext(this@BaseApp)
            modules(
                baseModule(appVersion),
                appModule
            )
        }
    }
    //endregion
}
