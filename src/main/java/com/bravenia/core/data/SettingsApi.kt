/*
 * Fetches app settings as untyped JSON and the product-sale categories shown on the home page,
 * both wrapped in ResponseWrapper.
 */
package com.bravenia.core.data

import com.google.gson.JsonElement
import com.bravenia.core.data.model.HomePageItemDomain
import com.bravenia.core.data.model.ResponseWrapper
import retrofit2.http.GET

interface SettingsApi {
    @GET("v1/settings")
    suspend fun settings(): ResponseWrapper<JsonElement>

    @GET("v1/product-sales/categories")
    suspend fun homePageItems(): ResponseWrapper<List<HomePageItemDomain>>
}
