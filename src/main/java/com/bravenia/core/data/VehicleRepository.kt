/*
 * Wraps each vehicle endpoint of VehicleApi in a cold Flow that emits a single value, the `data`
 * payload of the response. Every method builds the flow lazily, so the HTTP call runs only when a
 * collector starts, and it runs again for each new collector. The api instance is shared by all
 * methods. Failures from the call reach the collector as exceptions, since nothing here catches
 * them.
 */
package com.bravenia.core.data

import com.google.gson.JsonObject
import com.bravenia.core.data.model.Customer
import com.bravenia.core.data.model.Vehicle
import com.bravenia.core.data.model.VehicleColor
import com.bravenia.core.data.model.VehicleMake
import com.bravenia.core.data.model.VehicleModels
import com.bravenia.core.data.model.VehicleRequest
import com.bravenia.core.data.retrofit.BaseRepository
import com.bravenia.core.data.vehicle.TransportMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class VehicleRepository : BaseRepository() {

    /**
     * Built once, when the repository is constructed, from the provider inherited from
     * BaseRepository.
     */
    private val api: VehicleApi = provider.retrofit().create(VehicleApi::class.java)

    /**
     * Only vehicles whose vehicleType equals TransportMode.CAR.code are kept, so a response
     * holding only other modes emits an empty list.
     */
    suspend fun getVehiclesList(): Flow<List<Vehicle>> =
        flow { emit(api.getVehiclesList()) }
            .map { resp -> resp.data.filter { it.vehicleType == TransportMode.CAR.code } }
            .flowOn(Dispatchers.IO)

    /**
     * flowOn moves only the upstream part to Dispatchers.IO, meaning the network call and the map,
     * while the collector keeps its own context.
     */
    suspend fun getVehicle(vehicleId: Long): Flow<Vehicle> =
        flow { emit(api.getVehicle(vehicleId)) }
            .map { resp -> resp.data }
            .flowOn(Dispatchers.IO)

    suspend fun saveVehicle(vehicle: VehicleRequest): Flow<Vehicle> =
        flow { emit(api.saveVehicle(vehicle)) }
            .map { resp -> resp.data }
            .flowOn(Dispatchers.IO)

    suspend fun setVehicleActive(vehicleId: Long): Flow<Vehicle> =
        flow { emit(api.setVehicleActive(vehicleId)) }
            .map { resp -> resp.data }
            .flowOn(Dispatchers.IO)

    suspend fun deleteVehicle(vehicleId: Long): Flow<Vehicle> =
        flow { emit(api.deleteVehicle(vehicleId)) }
            .map { resp -> resp.data }
            .flowOn(Dispatchers.IO)

    // Changes the customer's transport mode
    suspend fun changeTransportMode(mode: String): Flow<Customer> =
        flow {
            // The mode string is sent unchanged as the single transport_mode key of a JSON body.
            val body = JsonObject()
            body.addProperty("transport_mode", mode)
            emit(api.changeTransportMode(body))
        }.map { resp -> resp.data }.flowOn(Dispatchers.IO)

    suspend fun getVehicleMakes(): Flow<List<VehicleMake>> =
        flow { emit(api.getVehicleMakes()) }
            .map { resp -> resp.data }
            .flowOn(Dispatchers.IO)

    /**
     * The list returned depends on makeId, so each make id triggers a separate request.
     */
    suspend fun getVehicleModels(makeId: Long): Flow<List<VehicleModels>> =
        flow { emit(api.getVehicleModels(makeId)) }
            .map { resp -> resp.data }
            .flowOn(Dispatchers.IO)

    suspend fun getVehicleColors(): Flow<List<VehicleColor>> =
        flow { emit(api.getVehicleColors()) }
            .map { resp -> resp.data }
            .flowOn(Dispatchers.IO)
}
