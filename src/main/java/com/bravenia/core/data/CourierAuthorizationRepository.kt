/*
 * Wraps the courier's sign-in and account HTTP calls as cold flows: each method builds a JSON body
 * where needed, calls the Retrofit API only when the flow is collected, and runs that call on the
 * IO dispatcher. Most methods unwrap the response's data field, while sendSmsCode and postFcmToken
 * check HTTP success instead and fail the flow on error.
 */
package com.bravenia.core.data

import com.google.gson.JsonObject
import com.bravenia.core.data.model.Registration
import com.bravenia.core.data.retrofit.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class CourierAuthorizationRepository : BaseRepository() {

    /**
     * Created once per repository instance from the provider's Retrofit.
     */
    val api: CourierAuthorizationApi = provider.retrofit().create(CourierAuthorizationApi::class.java)

    /**
     * Each collection sends a new request; nothing is sent until a collector subscribes.
     */
    suspend fun sendSmsCode(phone: String, token: String) = flow {
        val response = api.sendSmsCode(JsonObject().apply {
            addProperty("phone", phone)
            addProperty("google_recaptcha_token", token)
        })
        // On a non-success status, check throws IllegalStateException with the HTTP message, so
        // collectors get an error instead of Unit.
        check(response.isSuccessful) { response.message() }
        emit(Unit)
    }
        .flowOn(Dispatchers.IO)

    suspend fun validateCode(phone: String, code: String) = flow {
        emit(api.generateToken(JsonObject().apply {
            addProperty("phone", phone)
            addProperty("code", code)
        }))
    }.map { it.data }
        .flowOn(Dispatchers.IO)

    suspend fun customer() = flow {
        emit(api.customer())
    }.map { it.data }
        .flowOn(Dispatchers.IO)

    suspend fun register(reg: Registration) = flow {
        emit(api.register(JsonObject().apply {
            addProperty("first_name", reg.firstName)
            addProperty("last_name", reg.lastName)
            addProperty("email", reg.email)
        }))
    }.map { it.data }
        .flowOn(Dispatchers.IO)

    suspend fun toggleOnDuty() = flow {
        emit(api.toggleOnDuty())
    }.map { it.data }
        .flowOn(Dispatchers.IO)

    suspend fun postFcmToken(token: String) = flow {
        val response = api.postFcmToken(JsonObject().apply {
            addProperty("token", token)
        })
        check(response.isSuccessful) { response.message() }
        emit(Unit)
    }.map { true }
        .flowOn(Dispatchers.IO)

    /**
     * Emits the raw response without checking its status, so the caller must inspect it.
     */
    suspend fun deleteAccount() = flow {
        emit(api.deleteAccount())
    }
        .flowOn(Dispatchers.IO)

    suspend fun getActiveOrdersCount() = flow {
        // Unwraps down to the count alone.
        emit(api.getActiveOrdersCount())
    }.map { it.data.count }
        .flowOn(Dispatchers.IO)
}
