/*
 * Converts server responses for sellers, categories, products, shopping carts and order history
 * into UI models, using stateless extension functions that share no state. The mappers call each
 * other in layers: a seller response fans out into products, each product into attributes, and
 * each attribute into values. The cart and history mappers reuse the trading point mapper for the
 * seller, and the history mapper also uses the destination mapper for the address. A missing
 * nested server list becomes either null or an empty list, depending on the mapper.
 */
package com.bravenia.client.product.common.mappers

import com.bravenia.client.history.models.CustomerAddress
import com.bravenia.client.history.models.ProductHistoryOrderUi
import com.bravenia.client.product.common.models.AttributeValueUi
import com.bravenia.client.product.common.models.ProductCategoryUi
import com.bravenia.client.product.common.models.ProductOrderUi
import com.bravenia.client.product.common.models.ProductUi
import com.bravenia.client.product.common.models.SellerUi
import com.bravenia.client.product.seller.models.AttributeTypes
import com.bravenia.client.product.seller.models.ProductAttributeUi
import com.bravenia.client.product.seller.models.ProductTypeUi
import com.bravenia.client.product.seller.models.SellerResponseUi
import com.bravenia.core.data.model.Destination
import com.bravenia.core.data.model.TradingPoint
import com.bravenia.core.data.model.product.CategoryResponse
import com.bravenia.core.data.model.product.HistoryOrderProduct
import com.bravenia.core.data.model.product.HistoryOrderProductOption
import com.bravenia.core.data.model.product.OptionItem
import com.bravenia.core.data.model.product.Product
import com.bravenia.core.data.model.product.ProductHistoryOrderResponse
import com.bravenia.core.data.model.product.ProductOptions
import com.bravenia.core.data.model.product.SellerResponse
import com.bravenia.core.data.model.product.ShoppingCartOption
import com.bravenia.core.data.model.product.ShoppingCartProduct
import com.bravenia.core.data.model.product.ShoppingCartResponse
import com.bravenia.core.utils.DateUtil

// Step in minutes used to round the delivery time into a min/max range
const val DISPERSION: Long = 5

/**
 * The delivery time is snapped down to a multiple of DISPERSION to form a range; for example, 23
 * minutes gives min 20 and max 25, and exactly 25 gives 25 and 30. A null time leaves both bounds
 * null.
 */
fun SellerResponse.toSellerUi() =
    SellerUi(
        id = id,
        name = name,
        logo = logo,
        todayWorkingTimeFrom = getTodayWorkingHours()?.timeFrom,
        todayWorkingTimeTo = getTodayWorkingHours()?.timeTo,
        tomorrowWorkingTimeFrom = getNextDayWorkingHours()?.timeFrom,
        minDeliveryTimeInMinutes = deliveryTimeInMinutes?.let { it - it % DISPERSION },
        maxDeliveryTimeInMinutes = deliveryTimeInMinutes?.let { it - it % DISPERSION + DISPERSION },
        deliveryPrice = deliveryPrice,
        discountPercent = discount?.discountPercent,
        minOrderAmount = minOrderAmount
    )

fun CategoryResponse.toCategoryUi() =
    ProductCategoryUi(
        id = id,
        serverName = name,
        imageUrl = logo
    )

/**
 * Only active == 1 counts as active. The image is the first entry of images when that list is
 * non-empty, otherwise the single image field. Options whose active flag is null or 0 are dropped,
 * and null options give null attributeValues.
 */
fun Product.toProductUi() =
    ProductUi(
        id = id,
        isActive = active == 1,
        description = description,
        name = title,
        image = if ((images?.size ?: 0) > 0) images?.get(0) else image,
        discountPercent = discount?.discountPercent,
        discountPrice = discount?.discountPrice,
        price = price,
        count = quantity,
        attributeValues = options?.filter { (it.active ?: 0) != 0 }?.map { it.toProductAttributesUi() }
    )

fun ProductOptions.toProductAttributesUi() =
    ProductAttributeUi().also { attribute ->
        attribute.id = id
        // A null canBeEmpty is treated as 0 before the attribute type lookup.
        attribute.type = AttributeTypes.getType(canBeEmpty ?: 0)
        attribute.name = title
        // Null variants become an empty list, so values is never null here.
        attribute.values = ArrayList(variants?.map { it.toAttributeValueUi() }.orEmpty())
    }

fun OptionItem.toAttributeValueUi() =
    AttributeValueUi(
        id = id,
        price = price,
        name = title
    )

/**
 * Each category entry becomes one product type, and every product in it is tagged with that type's
 * id. Both lists come back empty when productsByCategories is null.
 */
fun SellerResponse.toSellerResponseUi(): SellerResponseUi {
    val products = mutableListOf<ProductUi>()
    val typeProducts = mutableListOf<ProductTypeUi>()
    productsByCategories?.forEach {
        val type = ProductTypeUi()
        val data = it.products
        type.name = it.name
        // The type id is the id of the category with the same name in the first product's
        // categories. It stays null when the entry has no products or no category name matches.
        type.id = data?.firstOrNull()?.categories?.find { it.name == type.name }?.id
        typeProducts.add(type)
        data?.forEach {
            val product = it.toProductUi()
            product.typeId = type.id
            products.add(product)
        }
    }
    return SellerResponseUi(
        products = ArrayList(products),
        productTypes = ArrayList(typeProducts)
    )
}

/**
 * Cart products set no active flag, description or discount fields; the cart's own line totals are
 * carried instead.
 */
fun ShoppingCartProduct.toProductUi() =
    ProductUi(
        id = id,
        name = title,
        count = quantity,
        price = price,
        image = image,
        attributeValues = options?.map { it.toProductAttributesUi() },
        totalPrice = totalPrice,
        totalPriceWithDiscount = totalPriceWithDiscount
    )

fun ShoppingCartOption.toProductAttributesUi() =
    ProductAttributeUi().also {
        // A cart option holds only the chosen variant, so the attribute name and its single value
        // both use the variant text, and no ids are set.
        it.name = variant
        it.values = arrayListOf(
            AttributeValueUi(
                price = price,
                name = variant
            )
        )
    }

fun ShoppingCartResponse.toProductOrderUi() =
    ProductOrderUi().also {
        // Null cart products become an empty list.
        it.products = ArrayList(products?.map { it2 -> it2.toProductUi() }.orEmpty())
        it.totalPrice = total
        it.price = price
        it.discount = discount
        it.priceWithDiscount = priceWithDiscount
        it.deliveryPrice = deliveryPrice
        it.seller = tradingPoint?.toSellerUi()
    }


/**
 * Coordinates, when present, are read as latitude at index 0 and longitude at index 1.
 */
fun TradingPoint.toSellerUi() =
    SellerUi(
        id = id,
        name = name,
        address = address,
        lat = coordinates?.get(0),
        lng = coordinates?.get(1)
    )


fun Destination.toCustomerAddress() =
    CustomerAddress(
        street = address,
        coordinates = coordinates,
        apartments = apartments,
        floor = floor,
        entrance = entrance,
        comment = comment
    )

/**
 * The this@ labels select the response's fields where ProductHistoryOrderUi has properties with
 * the same names.
 */
fun ProductHistoryOrderResponse.toProductHistoryOrderUi() =
    ProductHistoryOrderUi().apply {
        id = this@toProductHistoryOrderUi.id
        items = ArrayList(this@toProductHistoryOrderUi.products?.map { it.toProductUi() }.orEmpty())
        seller = this@toProductHistoryOrderUi.tradingPoint?.toSellerUi()
        totalPrice = this@toProductHistoryOrderUi.totalPrice
        subtotal = this@toProductHistoryOrderUi.amount
        discount = this@toProductHistoryOrderUi.discount
        deliveryPrice = this@toProductHistoryOrderUi.deliveryPrice
        // Only the first destination becomes the customer address, so a present destinations list
        // is expected to be non-empty.
        customerAddress = this@toProductHistoryOrderUi.order?.destinations?.get(0)?.toCustomerAddress()
        courierId = this@toProductHistoryOrderUi.order?.courierId
        // The delivery time and finished date are passed to DateUtil as their time values for
        // display formatting.
        estimateDeliveryTime = this@toProductHistoryOrderUi.deliveryTime?.let { DateUtil.getTimeShort(it.time) }
        currentStatus = this@toProductHistoryOrderUi.status
        deliveryOrderStatus = this@toProductHistoryOrderUi.order?.getStatus()
        courierTransportMode = this@toProductHistoryOrderUi.order?.courierTransportMode
        lastFourDigitsCard = transaction?.payload?.card?.lastFourDigits
        cardBrand = transaction?.payload?.card?.brand
        deliveryDate = order?.finishedDate?.let { DateUtil.getDeliveredTimeProduct(it.time) }
    }

/**
 * History lines carry only the line total; unit price and discounted total are left null.
 */
fun HistoryOrderProduct.toProductUi() =
    ProductUi(
        id = id,
        name = title,
        count = quantity,
        price = null,
        image = image,
        attributeValues = options?.map { it.toProductAttributesUi() },
        totalPrice = total,
        totalPriceWithDiscount = null
    )

/**
 * Built the same way as a cart option: one value named after the chosen variant, with its price.
 */
fun HistoryOrderProductOption.toProductAttributesUi() =
    ProductAttributeUi().also {
        it.name = variant
        it.values = arrayListOf(
            AttributeValueUi(
                price = price,
                name = variant
            )
        )
    }
