/*
 * Holds one in-progress delivery order and the screen state around it, and switches pricing and
 * creation between a client flow and a merchant flow. The flow depends on whether a merchant
 * account id is stored in the data store. Setters change the shared order in place and do nothing
 * until setupOrder has supplied one. Price, category, delivery-type and creation requests each run
 * in a coroutine that collects a repository flow while the loading flag is raised. Results reach
 * the screen through state flows, which keep the latest value, or channels, which deliver each
 * event once.
 */
package com.bravenia.client.delivery.viewmodel

import com.bravenia.client.delivery.mappers.toCategoryUi
import com.bravenia.client.delivery.models.CategoryUi
import com.bravenia.core.AppBuffer
import com.bravenia.core.data.model.Address
import com.bravenia.core.data.model.Customer
import com.bravenia.core.data.model.DeliveryTypes
import com.bravenia.core.data.model.OrderRequest
import com.bravenia.core.data.model.RoutesTypes
import com.bravenia.core.data.model.TradingPoint
import com.bravenia.core.data.model.order.AvailableDeliveryType
import com.bravenia.core.data.order.ClientOrderRepository
import com.bravenia.core.ext.centsToFormattedPrice
import com.bravenia.core.utils.DateUtil
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.getSelectedAccount
import com.bravenia.core.utils.localization
import com.bravenia.core.viewmodel.BaseViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow

class OrderViewModel(
  private val appBuffer: AppBuffer,
  private val dataStore: PrefsDataStore
) : BaseViewModel() {

  private val repository: ClientOrderRepository = ClientOrderRepository()
  /**
   * Every getter and setter below reads or writes this object through a safe call, so before
   * setupOrder they return null or false and setters are ignored.
   */
  var order: OrderRequest? = null
    private set
  var merchantPickupTime: String? = null
  private val availableTypes = ArrayList<DeliveryTypes>()

  private val _loading = MutableStateFlow(false)
  val loading = _loading.asStateFlow()

  /**
   * Unbuffered channel: send suspends the collecting coroutine until the screen receives, and each
   * value goes to only one collector.
   */
  private val _onOrderCreated = Channel<OrderRequest>()
  val onOrderCreated = _onOrderCreated.receiveAsFlow()

  private val _onOrderPrice = Channel<String?>()
  val onOrderPrice = _onOrderPrice.receiveAsFlow()

  private val _onTollPrice = MutableStateFlow<Double?>(null)
  val onTollPrice = _onTollPrice.asStateFlow()

  private val _onOrderDistance = MutableStateFlow<Double?>(null)
  val onOrderDistance = _onOrderDistance.asStateFlow()

  private val _onAvailableDeliveryTypes = Channel<AvailableDeliveryType>()
  val onAvailableDeliveryTypes = _onAvailableDeliveryTypes.receiveAsFlow()

  private val _orderCategoriesUi = MutableStateFlow<List<CategoryUi>?>(null)
  val orderCategoriesUi = _orderCategoriesUi.asStateFlow()
  private val _showErrorScreen = MutableStateFlow(false)
  val showErrorScreen = _showErrorScreen.asStateFlow()

  val onSettings = appBuffer.settings.asStateFlow()

  fun createOrder() {
    if (isSelectedMerchantAccount()) {
      createMerchantOrder(getSelectedMerchantAccountId())
    } else {
      createClientOrder()
    }
  }

  fun getOrderPrice() {
    if (isSelectedMerchantAccount()) {
      getPriceForMerchant(getSelectedMerchantAccountId())
    } else {
      getOrderPriceClient()
    }
  }

  fun fastDeliveryRequired(): Boolean {
    return false
  }

  fun hasAdditionalPoints(): Boolean {
    // True when either stops or destinations holds at least one address; a null order gives false
    // because both sides are null.
    return !(order?.stops.isNullOrEmpty() && order?.destinations.isNullOrEmpty())
  }


  fun isAddressesValid(): Boolean {
    // Requires both a pickup origin and at least one additional point.
    return (hasAdditionalPoints() && order?.origin != null)
  }

  fun getUserName(): CharSequence? {
    return customer()?.fullName
  }

  fun getUserPhone(): String? {
    return customer()?.phone
  }

  fun getFirstTradingPoint(): TradingPoint? {
    // firstOrNull() gives null on an empty list, and a null list also gives null.
    return customer()?.tradingPoints?.firstOrNull()
  }

  fun customer(): Customer? {
    return appBuffer.customer.value
  }

  fun setupOrder(order: OrderRequest?) {
    this.order = order
  }

  fun setRoundTrip(isRoundTrip: Boolean) {
    order?.isRoundTrip = isRoundTrip
  }

  fun getOrderCategory(): String? {
    return order?.category
  }

  fun setOrderCategory(categoryName: String?) {
    order?.category = categoryName
  }

  fun isCategoryEmpty(): Boolean {
    return order?.category.isNullOrEmpty()
  }

  fun setPickupLocation(pickupLocation: Address?) {
    order?.origin = pickupLocation
  }

  fun isParcelSizeEmpty(): Boolean {
    return order?.parcelSize.isNullOrEmpty()
  }

  fun setParcelSize(size: String?) {
    order?.parcelSize = size
  }

  fun setAdditionalLocations(destinations: ArrayList<Address>) {
    // A null or any other type stores the list as destinations; only multiple-destination orders
    // keep it as stops.
    when (order?.type) {
      RoutesTypes.MULTIPLE_DESTINATIONS -> {
        order?.stops = destinations
      }
      else -> {
        order?.destinations = destinations
      }
    }
  }

  fun getPickupTime(): String? {
    return order?.pickupTime
  }

  fun setPickupTime(formattedTime: String?) {
    order?.pickupTime = formattedTime
  }

  fun setOrderType(type: RoutesTypes) {
    order?.type = type
  }

  fun getOrderType(): RoutesTypes? {
    return order?.type
  }

  // A set pickup time must be more than 15 minutes in the future.
  fun validateTime(): Boolean {
    // An unset or empty pickup time counts as valid, so the check applies only when the user
    // picked a time.
    val pickupTime = order?.pickupTime

    if (!pickupTime.isNullOrEmpty()) {
      // 15 minutes becomes 900 seconds, then 900000 ms. With the current time at 12:00, a 12:10
      // pickup fails and 12:16 passes.
      val fifteenMinutesInMilliseconds = TimeUnit.MINUTES.toSeconds(15) * 1000
      val validTimestamp = System.currentTimeMillis() + fifteenMinutesInMilliseconds
      val orderTimestamp = DateUtil.getOrderPickupTimeInMillis(pickupTime)

      // If the time string cannot be turned into millis, it falls back to 0, which is never later
      // than now, so the result is false.
      return (orderTimestamp ?: 0L) > validTimestamp
    }

    return true

  }

  fun getSelectedAccount(): TradingPoint? {
    return if (isSelectedMerchantAccount()) {
      customer()?.getMerchantAccountById(getSelectedMerchantAccountId())
    } else {
      null
    }
  }

  fun isSelectedMerchantAccount(): Boolean {
    // The companion constant -1 marks that no merchant account is chosen, and anything else
    // selects the merchant flow.
    return getSelectedMerchantAccountId() != NOT_SELECTED_ACCOUNT_ID
  }

  fun getSelectedMerchantAccountId(): Long {
    return dataStore.getSelectedAccount(NOT_SELECTED_ACCOUNT_ID)
  }

  fun saveSelectedAccount(id: Long) {
    dataStore.putLong("SELECTED_MERCHANT_ACCOUNT", id)
    // Runs after the write, so the account is looked up from the id now in the data store, and it
    // becomes null when the id is -1.
    appBuffer.selectedTradingPoint.value = getSelectedAccount()
  }

  fun addAvailableDeliveryType(type: DeliveryTypes) {
    // Appends without checking for duplicates, so adding a type twice lists it twice.
    availableTypes.add(type)
  }

  fun getAvailableDeliveryType(): ArrayList<DeliveryTypes> {
    // Returns the live list, so callers that change it change this view model's state.
    return availableTypes
  }

  fun setDeliveryType(type: DeliveryTypes?) {
    order?.deliveryType = type
  }

  fun getDeliveryType(): DeliveryTypes? {
    return order?.deliveryType
  }

  fun getDeliveryTypes(id: Long?) {
    launch {
      // A null id launches nothing and leaves loading and the error flag untouched.
      if (id != null) {
        _loading.value = true
        repository.getDeliveryTypes(id)
          .onCompletion { _loading.value = false }
          .catch {
            _showErrorScreen.value = true
          }
          .collect {
            // Kept for later use by the merchant screen before the result is handed to the
            // channel.
            merchantPickupTime = it.scheduledDelivery
            _onAvailableDeliveryTypes.send(it)
          }
      }
    }
  }

  fun getOrderCategories() {
    launch {
      _loading.value = true
      repository.getOrderCategories()
        .onCompletion { _loading.value = false }
        .catch {
          _showErrorScreen.value = true
        }
        .collect { data ->
          val locale = dataStore.localization()
          val categories = data.map { it.toCategoryUi(locale) }
          _orderCategoriesUi.value = categories
          // An empty list also shows the error screen, and a non-empty one clears a flag set
          // earlier.
          _showErrorScreen.value = categories.isEmpty()
        }
    }
  }

  private fun getOrderPriceClient() {
    launch {
      // Without valid addresses or a category, the screen gets a zero price and the toll is
      // cleared instead of calling the repository.
      if (!isAddressesValid() || isCategoryEmpty()) {
        _onOrderPrice.send(0.0.centsToFormattedPrice())
        _onTollPrice.value = null
        return@launch
      }
      _loading.value = true
      repository.getOrderPrice(order ?: return@launch)
        .onCompletion { _loading.value = false }
        .collect {
          // Missing price or VAT counts as 0, and both are in cents, so price 1000 plus vat 210 is
          // formatted from 1210.
          val priceWithVat = (it.price ?: 0.0) + (it.vat ?: 0.0)
          _onOrderPrice.send(priceWithVat.centsToFormattedPrice())
          _onOrderDistance.value = it.totalDistance
          _onTollPrice.value = it.tollPrice
        }
    }
  }

  private fun getPriceForMerchant(id: Long) {
    launch {
      // The terminal delivery type needs a parcel size, and every other type needs a category. A
      // terminal order with a size but no category is still priced.
      val isParcelSizeValid = order?.deliveryType == DeliveryTypes.OMNIVA_TERMINAL_DELIVERY && !isParcelSizeEmpty()

      val isCategoryValid = order?.deliveryType != DeliveryTypes.OMNIVA_TERMINAL_DELIVERY && !isCategoryEmpty()

      if (!isAddressesValid() || !(isParcelSizeValid || isCategoryValid)) {
        _onOrderPrice.send(0.0.centsToFormattedPrice())
        _onTollPrice.value = null
        return@launch
      }
      _loading.value = true
      repository.getOrderPriceMerchant(id, order ?: return@launch)
        .onCompletion { _loading.value = false }
        .collect {
          // Unlike the client path, VAT is not added, and a null price is sent as null rather than
          // zero.
          _onOrderPrice.send(it.price?.centsToFormattedPrice())
          _onOrderDistance.value = it.totalDistance
          _onTollPrice.value = it.tollPrice
        }
    }
  }

  private fun createClientOrder() {
    launch {
      _loading.value = true
      // If the order is null, the coroutine returns after loading was set, and onCompletion is
      // never attached to reset it.
      repository.createOrder(order ?: return@launch)
        .onCompletion { _loading.value = false }
        .collect { _onOrderCreated.send(it) }
    }
  }

  private fun createMerchantOrder(id: Long) {
    launch {
      _loading.value = true
      repository.createMerchantOrder(id, order ?: return@launch)
        .onCompletion { _loading.value = false }
        .collect { _onOrderCreated.send(it) }
    }
  }

  companion object {
    const val NOT_SELECTED_ACCOUNT_ID = -1L
  }
}
