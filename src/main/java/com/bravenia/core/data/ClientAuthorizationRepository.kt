/*
 * Wraps the authorization API calls in cold flows whose network work runs on the IO dispatcher:
 * sending and validating an SMS code, reading, registering and updating the customer, posting a
 * push token, deleting the account and counting active orders. Each method builds a request body,
 * either a Gson object or plain-text multipart parts, and calls the Retrofit service held in api.
 * Most of them then emit the response's data field. Nothing is sent until a flow is collected, and
 * failures reach the collector as exceptions.
 */
package com.bravenia.core.data

import com.bravenia.core.data.model.Authorization
import com.bravenia.core.data.model.Customer
import com.bravenia.core.data.model.Registration
import com.bravenia.core.data.retrofit.BaseRepository
import com.bravenia.core.exception.TooManyRequestsException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response

class ClientAuthorizationRepository : BaseRepository() {

    companion object {
        /**
         * HTTP 429 is Too Many Requests; sendSmsCode turns it into a TooManyRequestsException,
         * which callers can catch apart from the IllegalStateException thrown for other failures.
         */
        private const val CODE_REQUEST_TIMEOUT_CODE = 429
    }

    /**
     * Built once, when the repository is constructed, from the provider inherited from
     * BaseRepository.
     */
    val api: AuthorizationApi = provider.retrofit().create(AuthorizationApi::class.java)

    suspend fun sendSmsCode(phone: String, token: String): Flow<Unit> {
        return flow {
            val json = com.google.gson.JsonObject()
            json.addProperty("phone", phone)
            // The reCAPTCHA field is added only when the token has non-whitespace content; a blank
            // token leaves it out of the request.
            if (token.isNotBlank())
                json.addProperty("google_recaptcha_token", token)

            val response = api.sendSmsCode(json)
            if (!response.isSuccessful) {
                // The status is checked before the error body is read.
                if(response.code() == CODE_REQUEST_TIMEOUT_CODE) {
                    throw TooManyRequestsException()
                } else {
                    // The error body is parsed as JSON and its "message" used. With no body, or a
                    // body that is not JSON or has no "message", the HTTP status message is used.
                    val errorBody = response.errorBody()?.charStream()?.readText()
                    val message =
                        errorBody
                            ?.let { runCatching { JSONObject(it).getString("message") }.getOrNull() }
                            ?: response.message()
                    throw IllegalStateException(message.toString())
                }
            }
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    suspend fun validateCode(phone: String, code: String): Flow<Authorization> {
        return flow {
            val json = com.google.gson.JsonObject()
            json.addProperty("phone", phone)
            json.addProperty("code", code)
            // No status check happens here, unlike in sendSmsCode; the response is emitted whole
            // and the map below keeps only its data.
            emit(api.generateToken(json))
        }.map { it.data }.flowOn(Dispatchers.IO)
    }

    suspend fun customer(): Flow<Customer> {
        return flow {
            emit(api.customer())
        }.map { it.data }.flowOn(Dispatchers.IO)
    }

    suspend fun update(reg: Registration, avatar: MultipartBody.Part? = null): Flow<Customer> {
        return flow {
            val firstName = reg.firstName.toRequestBody("text/plain".toMediaTypeOrNull())
            val lastName = reg.lastName.toRequestBody("text/plain".toMediaTypeOrNull())
            val email = reg.email.toRequestBody("text/plain".toMediaTypeOrNull())

            emit(api.update(firstName, lastName, email, avatar))
        }.map { it.data }.flowOn(Dispatchers.IO)
    }

    suspend fun register(reg: Registration): Flow<Customer> {
        return flow {
            val json = com.google.gson.JsonObject()
            json.addProperty("first_name", reg.firstName)
            json.addProperty("last_name", reg.lastName)
            json.addProperty("email", reg.email)
            emit(api.register(json))
        }.map { it.data }.flowOn(Dispatchers.IO)
    }

    suspend fun postFcmToken(token: String): Flow<Boolean> {
        return flow {
            val json = com.google.gson.JsonObject()
            json.addProperty("token", token)
            val response = api.postFcmToken(json)
            // A failure reports only the HTTP status message, not the parsed error body that
            // sendSmsCode uses.
            if (!response.isSuccessful)
                throw IllegalStateException(response.message().toString())
            // On success Unit is emitted and then mapped to true, so the collector receives true
            // once.
            emit(Unit)
        }.map { true }.flowOn(Dispatchers.IO)
    }

    suspend fun deleteAccount(): Flow<Response<Any>> {
        return flow {
            // The raw Response is emitted without a success check, so the collector must read the
            // status itself.
            emit(api.deleteAccount())
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getActiveOrdersCount(): Flow<Int?> {
        return flow {
            emit(api.getActiveOrdersCount())
        }.map { it.data.count }.flowOn(Dispatchers.IO)
    }

}
