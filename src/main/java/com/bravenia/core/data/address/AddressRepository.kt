/*
 * Wraps each address endpoint call in a cold Flow that sends the request only when collected, once
 * per collection, on the IO dispatcher; list, single-address and delete calls unwrap the response
 * to its data field, while save and update return the whole wrapper.
 */
package com.bravenia.core.data.address

import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.address.SaveAddressRequest
import com.bravenia.core.data.model.address.SavedAddress
import com.bravenia.core.data.retrofit.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class AddressRepository : BaseRepository() {
    /**
     * Retrofit builds the AddressApi implementation from the inherited provider's client, once per
     * repository instance.
     */
    private val api = provider.retrofit().create(AddressApi::class.java)

    suspend fun saveAddress(request: SaveAddressRequest): Flow<ResponseWrapper<Any>> = flow {
        emit(api.saveAddress(request))
    }.flowOn(Dispatchers.IO)

    /**
     * The map sits before flowOn, so unwrapping data also runs on the IO dispatcher.
     */
    suspend fun getAddressList(): Flow<List<SavedAddress>> = flow {
        emit(api.getAddressList())
    }.map { it.data }
        .flowOn(Dispatchers.IO)

    suspend fun getAddress(addressId: Long): Flow<SavedAddress> = flow {
        emit(api.getAddress(addressId))
    }.map { it.data }
        .flowOn(Dispatchers.IO)

    suspend fun updateAddress(addressId: Long, request: SaveAddressRequest): Flow<ResponseWrapper<Any>> = flow {
        emit(api.updateAddress(addressId, request))
    }.flowOn(Dispatchers.IO)

    suspend fun deleteAddress(addressId: Long): Flow<SavedAddress> = flow {
        emit(api.deleteAddress(addressId))
    }.map { it.data }
        .flowOn(Dispatchers.IO)
}
