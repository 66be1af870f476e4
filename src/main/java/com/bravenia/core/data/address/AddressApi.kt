/*
 * Declares the authenticated address endpoints as Retrofit suspend calls: list all, fetch one,
 * create, update and delete. The fetch, update and delete calls put addressId into the {addressId}
 * path segment. Create and update send the same SaveAddressRequest body and read back an untyped
 * ResponseWrapper payload.
 */
package com.bravenia.core.data.address

import com.bravenia.core.data.model.ResponseWrapper
import com.bravenia.core.data.model.address.SaveAddressRequest
import com.bravenia.core.data.model.address.SavedAddress
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface AddressApi {

    @GET("v1/clients/auth/addresses")
    suspend fun getAddressList(): ResponseWrapper<List<SavedAddress>>

    @GET("v1/clients/auth/addresses/{addressId}")
    suspend fun getAddress(@Path("addressId") addressId: Long): ResponseWrapper<SavedAddress>

    @POST("v1/clients/auth/addresses")
    suspend fun saveAddress(@Body request: SaveAddressRequest): ResponseWrapper<Any>

    @PATCH("v1/clients/auth/addresses/{addressId}")
    suspend fun updateAddress(@Path("addressId") addressId: Long, @Body request: SaveAddressRequest): ResponseWrapper<Any>

    @DELETE("v1/clients/auth/addresses/{addressId}")
    suspend fun deleteAddress(@Path("addressId") addressId: Long): ResponseWrapper<SavedAddress>

}
