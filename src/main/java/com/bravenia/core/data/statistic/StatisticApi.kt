/*
 * Retrofit endpoint that posts a StatisticRequest as a JSON body and decodes the wrapped Statistic
 * reply.
 */
package com.bravenia.core.data.statistic

import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.statistic.Statistic
import com.bravenia.core.data.model.statistic.StatisticRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface StatisticApi {
    /**
     * The path is relative to the base URL set in RetrofitProvider.
     */
    @POST("v1/couriers/auth/stats")
    suspend fun getStatistic(
        @Body request: StatisticRequest
    ): ResponseWrapper<Statistic>
}
