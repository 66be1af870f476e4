/*
 * Loads settings and home page items from a Retrofit service, each as a one-value flow that
 * unwraps the response's data field.
 */
package com.bravenia.core.data

import com.bravenia.core.data.model.HomePageItemDomain
import com.bravenia.core.data.model.settings.Settings
import com.bravenia.core.data.model.settings.toSettings
import com.bravenia.core.data.retrofit.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SettingsRepository : BaseRepository() {
    private val api: SettingsApi = provider.retrofit().create(SettingsApi::class.java)

    /**
     * The request runs only when the flow is collected, once per collection; flowOn puts both the
     * call and toSettings on IO, and failures reach the collector.
     */
    suspend fun settings(): Flow<Settings> {
        return flow { emit(api.settings()) }
            .map { it.data.toSettings() }
            .flowOn(Dispatchers.IO)
    }

    suspend fun homePageItems(): Flow<List<HomePageItemDomain>> {
        return flow { emit(api.homePageItems()) }
            .map { it.data }
            .flowOn(Dispatchers.IO)
    }
}
