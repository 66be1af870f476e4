/*
 * Wraps a Retrofit product API for sellers, trading points, the shopping cart and product orders,
 * built from the provider that BaseRepository exposes. Most methods return a cold flow that emits
 * one API result, maps it to its data field and runs upstream on Dispatchers.IO. Nothing is sent
 * until a caller collects, and each collection repeats the request. getSpecialSellers and
 * getProductOrderHistory call the API directly instead. Adding to the cart is the only method that
 * inspects the HTTP response itself.
 */
package com.bravenia.core.data.product

import com.google.gson.JsonObject
import com.bravenia.core.data.model.product.AddProductRequest
import com.bravenia.core.data.model.product.ProductOrderRequest
import com.bravenia.core.data.model.product.RemoveProductsRequest
import com.bravenia.core.data.retrofit.BaseRepository
import com.bravenia.core.exception.ConflictSellerException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlin.io.readText
import org.json.JSONObject

class ProductRepository: BaseRepository() {

    /**
     * Created once per repository from the shared Retrofit instance, and used by every method.
     */
    private val api = provider.retrofit().create(ProductApi::class.java)

    /**
     * Fetches special sellers with the type fixed to "index", page 1 and size 1. A null category
     * is passed to the API unchanged.
     */
    suspend fun getCategories(
        coordinates: List<Double>,
        category: Long?
    ) = flow { emit(api.getSpecialSellers(coordinates, category, "index", 1, 1)) }
        .map { wrapper -> wrapper.data }
        .flowOn(Dispatchers.IO)

    suspend fun getTradingPoint(tradingPointId: Long, coordinates: List<Double>) =
        flow { emit(api.getTradingPoint(tradingPointId, coordinates)) }
            .map { it.data }
            .flowOn(Dispatchers.IO)

    /**
     * Emits Unit on success; a 400 becomes ConflictSellerException and any other failure becomes
     * IllegalStateException. Both reach the collector as flow errors.
     */
    suspend fun addProductToShoppingCart(clientId: Long, request: AddProductRequest) =
        flow {
            val response = api.addProductToShoppingCart(clientId, request)
            when {
                response.isSuccessful ->
                    emit(Unit)
                response.code() == CONFLICT_SELLERS_CODE ->
                    throw ConflictSellerException()
                else -> {
                    // A non-400 error body gives its JSON "message" string; with no body, or one
                    // that is not JSON or has no "message", response.message() is used.
                    val message = response.errorBody()?.charStream()?.readText()
                        ?.let { runCatching { JSONObject(it).getString("message") }.getOrNull() }
                        ?: response.message()
                    throw IllegalStateException("$message")
                }
            }
        }
            .flowOn(Dispatchers.IO)

    suspend fun getUserShoppingCart(clientId: Long) =
        flow { emit(api.getUserShoppingCart(clientId)) }
            .map { it.data }
            .flowOn(Dispatchers.IO)

    suspend fun removeProducts(clientId: Long, productsIds: List<Long>) =
        flow { emit(api.removeProducts(clientId, RemoveProductsRequest(productsIds))) }
            .map { it.data }
            .flowOn(Dispatchers.IO)

    /**
     * Sends the quantity as a JSON body, so 3 becomes {"quantity":3}. The value is not checked
     * here.
     */
    suspend fun updateProductQuantity(clientId: Long, productId: Long, quantity: Int) =
        flow {
            val object_ = JsonObject()
            object_.addProperty("quantity", quantity)
            emit(api.updateProductQuantity(clientId, productId, object_))
        }
            .map { it.data }
            .flowOn(Dispatchers.IO)

    suspend fun searchSellers(coordinates: List<Double>, categoryId: Long?, searchInput: String) =
        flow {
            // A category id becomes a one-element list, so 7 becomes [7]. A null id stays null
            // rather than becoming an empty list.
            emit(api.searchSellers(coordinates, categoryId?.let { listOf(it) }, searchInput))
        }
            .map { it.data }
            .flowOn(Dispatchers.IO)

    /**
     * Returns the API response as is, with no unwrapping to data and no switch to Dispatchers.IO.
     */
    suspend fun getSpecialSellers(
        coordinates: List<Double>,
        category: Long,
        type: String?,
        page: Int,
        size: Int
    ) = api.getSpecialSellers(coordinates, category, type, page, size)

    suspend fun createProductOrder(
        clientId: Long,
        request: ProductOrderRequest
    ) =
        flow { emit(api.createProductOrder(clientId, request)) }
            .map { it.data }
            .flowOn(Dispatchers.IO)

    suspend fun updateProductOrder(
        clientId: Long,
        orderId: Long,
        request: ProductOrderRequest
    ) =
        flow {
            emit(api.updateProductOrder(clientId, orderId, request))
        }
            .map { it.data }
            .flowOn(Dispatchers.IO)

    suspend fun getProductOrderInfo(clientId: Long, orderId: Long) =
        flow { emit(api.getProductOrderInfo(clientId, orderId)) }
            .map { it.data }
            .flowOn(Dispatchers.IO)

    /**
     * Like getSpecialSellers, this runs on the caller's dispatcher and returns the raw response.
     */
    suspend fun getProductOrderHistory(page: Int, size: Int) =
        api.getProductOrderHistory(page, size)

    companion object {
        // Every 400 from the add-to-cart call is read as a seller conflict, whatever its body
        // says.
        private const val CONFLICT_SELLERS_CODE = 400
    }
}
