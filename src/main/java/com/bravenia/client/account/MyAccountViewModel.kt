/*
 * Keeps the signed-in customer in the shared AppBuffer current and lets the user edit it. On
 * creation it collects the repository's customer stream into appBuffer.customer. update sends a
 * Registration together with any avatar built earlier by prepareFilePart, then replaces the
 * buffered customer and fires onUpdated. Loading state, the update event and a no-connectivity
 * signal are exposed as flows. The selected merchant account id is stored in PrefsDataStore and
 * resolved against the current customer into appBuffer.selectedTradingPoint.
 */
package com.bravenia.client.account

import android.net.Uri
import com.bravenia.core.AppBuffer
import com.bravenia.core.data.ClientAuthorizationRepository
import com.bravenia.core.data.model.Customer
import com.bravenia.core.data.model.Registration
import com.bravenia.core.data.model.TradingPoint
import com.bravenia.core.exception.NoConnectivityException
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.getFileBuffer
import com.bravenia.core.utils.getSelectedAccount
import com.bravenia.core.viewmodel.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class MyAccountViewModel(
    private val appBuffer: AppBuffer,
    private val dataStore: PrefsDataStore
) : BaseViewModel() {

    private val repository = ClientAuthorizationRepository()

    //資料流-登入狀態與車行資料
    var customer: StateFlow<Customer?> = appBuffer.customer

    //載入顯示狀態
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    //確認更新事件資料流
    private val _onUpdated = Channel<Unit>()
    /**
     * Backed by a Channel, so each update event goes to a single collector and waits until
     * collected instead of being replayed like a StateFlow.
     */
    val onUpdated: Flow<Unit> = _onUpdated.receiveAsFlow()

    //無網路連線時顯示錯誤畫面的事件資料流
    private val _showErrorScreen = Channel<Boolean>()
    val showErrorScreen: Flow<Boolean> = _showErrorScreen.receiveAsFlow()

    init {
        observeCustomer()
    }

    private fun observeCustomer() {
        launch {
            repository.customer()
                .catch {
                    // A missing network is sent to the error-screen event instead of the generic
                    // handler; either way catch ends the flow, so the customer is no longer
                    // observed afterwards.
                    if (it is NoConnectivityException) {
                        _showErrorScreen.send(true)
                    } else {
                        handleError(it)
                    }
                }
                .collect { appBuffer.customer.value = it }
        }
    }


    //更新車行資訊
    fun update(customerData: Registration) {
        launch {
            _loading.value = true
            // Waits 400 ms after loading turns on, before the request starts.
            delay(400)
            // Sends whatever avatar was last prepared, or null if prepareFilePart was never
            // called; it stays set for later updates. onCompletion clears loading whether the flow
            // finishes normally or fails.
            repository.update(customerData, avatar)
                .onCompletion { _loading.value = false }
                .collect {
                    // Only a successful emission replaces the buffered customer and signals
                    // onUpdated.
                    appBuffer.customer.value = it
                    _onUpdated.send(Unit)
                }
        }
    }

    //準備上傳大頭貼的圖檔
    private var avatar: MultipartBody.Part? = null

    /**
     * The part is named avatar, uses the current customer id as its file name (the text null when
     * no customer is loaded) and is typed image/png whatever the source format.
     */
    fun prepareFilePart(uri: Uri) {
        //將圖片轉換成byte array格式
        val byteArray = getFileBuffer(uri)

        //將byte array轉換成 RequestBody
        val requestBody = byteArray.toRequestBody("image/png".toMediaType())

        //根據 requestBody 建立上傳的圖片資料
        avatar = MultipartBody.Part.createFormData(
            "avatar",
            customer.value?.id.toString(),
            requestBody
        )
    }


    /**
     * 商家選單所需的功能
     */

    //讀取選中的商家帳戶是哪一個
    fun getSelectedMerchantAccountId(): Long {
        // -1 is returned when nothing has been saved, and getSelectedAccount treats it as no
        // selection.
        return dataStore.getSelectedAccount(-1)
    }

    //儲存被選中的商家帳戶ID
    fun saveSelectedAccount(id: Long) {
        // The id is written first so that getSelectedAccount, called below, reads the new value.
        dataStore.putLong("SELECTED_MERCHANT_ACCOUNT", id)

        //同時更新appBuffer中selectedTradingPoint的值
        appBuffer.selectedTradingPoint.value = getSelectedAccount()
    }

    fun getSelectedAccount(): TradingPoint? {
        val accountId = getSelectedMerchantAccountId()
        // For example, a saved id of 7 is looked up among the loaded customer's accounts, while -1
        // returns null without any lookup; no loaded customer also gives null.
        return if (accountId != -1L) customer.value?.getMerchantAccountById(accountId) else null
    }

}
