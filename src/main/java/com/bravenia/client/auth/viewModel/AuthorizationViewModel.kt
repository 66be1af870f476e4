/*
 * Runs phone sign-in in steps. A captcha token comes first, then an SMS code is requested, then
 * the code is checked. A valid code saves the auth token and customer and tells the UI whether to
 * sign up or finish signing in. Registration then leads into posting the FCM token. Progress is
 * shown through the loading StateFlow, and each outcome goes to the UI as a one-shot event from a
 * Channel exposed as a Flow.
 */
package com.bravenia.client.auth.viewModel

import androidx.lifecycle.viewModelScope
import com.bravenia.core.AppBuffer
import com.bravenia.core.data.ClientAuthorizationRepository
import com.bravenia.core.data.model.Registration
import com.bravenia.core.exception.TooManyRequestsException
import com.bravenia.core.utils.CaptchaManager
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.TokenManager
import com.bravenia.core.utils.getFirebaseToken
import com.bravenia.core.utils.removeFirebaseToken
import com.bravenia.core.utils.saveFirebaseToken
import com.bravenia.core.viewmodel.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class AuthorizationViewModel(
    private val appBuffer: AppBuffer,
    private val tokenManager: TokenManager,
    private val prefsDataStore: PrefsDataStore,
    private val captchaManager: CaptchaManager
) : BaseViewModel() {

    private val repository = ClientAuthorizationRepository()

    var phone: String? = null

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _onCodeSent = Channel<Unit>()
    /**
     * A Channel read through receiveAsFlow hands each event to one collector once and does not
     * replay it to new collectors the way a StateFlow would.
     */
    val onCodeSent = _onCodeSent.receiveAsFlow()
    private val _onTooManyCodeRequests = Channel<Unit>()
    val onTooManyCodeRequests = _onTooManyCodeRequests.receiveAsFlow()
    private val _onCodeValidated = Channel<Navigate>()
    val onCodeValidated = _onCodeValidated.receiveAsFlow()
    private val _onFcmToken = Channel<Unit>()
    val onFcmToken = _onFcmToken.receiveAsFlow()

    // region token
    fun generateCaptchaAndSendCode(phoneNumber: String) {
        this.phone = phoneNumber
        _loading.value = true
        captchaManager.generateToken {
            // This reads the phone field, not the phoneNumber argument, so if another call changes
            // phone before the captcha callback runs, the code goes to the newer number.
            sendCode(this@AuthorizationViewModel.phone, it)
        }
    }

    private fun sendCode(phoneNumber: String?, token: String) {
        phoneNumber ?: return
        launch {
            repository.sendSmsCode(phoneNumber, token)
                .catch {
                    // Rate limiting gets its own event instead of the shared error handler, and
                    // onCompletion still clears loading either way.
                    if (it is TooManyRequestsException) {
                        _onTooManyCodeRequests.send(Unit)
                    } else {
                        handleError(it)
                    }
                }
                .onCompletion { _loading.value = false }
                .collect { _onCodeSent.send(Unit) }
        }
    }
    // endregion token

    fun validateCode(phoneNumber: String, code: String) {
        _loading.value = true
        viewModelScope.launch(coroutineContext) {
            repository.validateCode(phoneNumber, code)
                .onCompletion { _loading.value = false }
                .collect {
                    // The token and customer are stored before the event is sent, so a screen
                    // reacting to it already sees them. isNew() true leads to OpenSignUp, false to
                    // CompleteSignIn.
                    tokenManager.save(it.token)
                    appBuffer.customer.value = it.customer
                    _onCodeValidated.send(
                        when (it.customer.isNew()) {
                            true -> Navigate.OpenSignUp
                            false -> Navigate.CompleteSignIn
                        }
                    )
                }
        }
    }

    fun register(registration: Registration) {
        _loading.value = true
        viewModelScope.launch(coroutineContext) {
            repository.register(registration)
                .onCompletion { _loading.value = false }
                .collect {
                    appBuffer.customer.value = it
                    // A successful registration goes straight on to the FCM step, whose onFcmToken
                    // event marks the end of the flow.
                    updateFcmToken()
                }
        }
    }

    fun updateFcmToken() {
        // The token is saved in prefs only after a successful post below, so a stored non-empty
        // value skips the network and emits onFcmToken at once.
        when (prefsDataStore.getFirebaseToken().isNullOrEmpty()) {
            false -> launch { _onFcmToken.send(Unit) }
            true -> {
                _loading.value = true
                // Fully qualified because the imported getFirebaseToken is the prefs extension
                // with the same name.
                com.bravenia.core.notification.getFirebaseToken { newToken ->
                    launch {
                        repository.postFcmToken(newToken)
                            .onCompletion {
                                _loading.value = false
                                _onFcmToken.send(Unit)
                            }
                            .catch { prefsDataStore.removeFirebaseToken() }
                            .collect { prefsDataStore.saveFirebaseToken(newToken) }
                    }
                }
            }
        }
    }
}
