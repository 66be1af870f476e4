/*
 * Wraps calls to MapApi in cold flows that run on the IO dispatcher and turn raw responses into
 * plain results. Each method builds its request inside the flow builder, emits the one response
 * and then maps it, so no network call starts until a collector subscribes.
 */
package com.bravenia.core.data.map

import com.google.gson.JsonObject
import com.bravenia.core.data.retrofit.BaseRepository
import com.bravenia.core.ext.toAddressPrediction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.json.JSONObject
import kotlin.io.readText

class MapRepository : BaseRepository() {

    /**
     * Created from the inherited provider's Retrofit instance when the repository is constructed.
     */
    val api: MapApi = provider.retrofit().create(MapApi::class.java)

    suspend fun getPredictions(address: String): Flow<List<AddressPrediction>> = flow {
        val json = JsonObject().apply { addProperty("input", address) }
        emit(api.getPredictions(json))
    }.map { items ->
        items.data.map { it.toAddressPrediction() }
    }.flowOn(Dispatchers.IO)

    suspend fun fetchPlace(address: String) = flow {
        val json = JsonObject().apply { addProperty("address", address) }
        emit(api.fetchPlace(json))
    }.map { item -> item.data }.flowOn(Dispatchers.IO)

    suspend fun checkPlaceAvailabilityPosition(lat: Double, lng: Double) = flow {
        val response = api.checkPlaceAvailabilityPosition(lat, lng)
        // A non-2xx response ends the flow with an IllegalStateException that carries the server
        // or HTTP message, and nothing is emitted.
        if (!response.isSuccessful) {
            // Prefer the server's "message" field, fall back to the HTTP status message
            val message = response.errorBody()?.charStream()?.let { errorBody ->
                runCatching { JSONObject(errorBody.readText()).getString("message") }.getOrNull()
            } ?: response.message()
            throw IllegalStateException(message.toString())
        } else {
            emit(Unit)
        }
    }.map {
        // A successful check always collects as a single true.
        true
    }.flowOn(Dispatchers.IO)

    suspend fun fetchAllParcelMachines() = flow {
        emit(api.fetchAllParcelMachines())
    }.map {
        it.data.omniva
    }.flowOn(Dispatchers.IO)

}
