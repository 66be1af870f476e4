/*
 * Wraps StatisticApi in a cold Flow that emits the Statistic for one request, unwrapping the
 * response data and running the network call on the IO dispatcher.
 */
package com.bravenia.core.data.statistic

import com.bravenia.core.data.model.statistic.Statistic
import com.bravenia.core.data.model.statistic.StatisticRequest
import com.bravenia.core.data.retrofit.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class StatisticRepository : BaseRepository() {

    /**
     * The service is created at construction, so the base URL in effect at that time is fixed for
     * this repository.
     */
    private val api = provider.retrofit().create(StatisticApi::class.java)

    suspend fun getStatistic(request: StatisticRequest): Flow<Statistic> =
        flow {
            // Nothing runs until the flow is collected, and each collection sends a new POST.
            emit(api.getStatistic(request))
        }
            .map { response ->
                response.data
            }
            .flowOn(Dispatchers.IO)
}
