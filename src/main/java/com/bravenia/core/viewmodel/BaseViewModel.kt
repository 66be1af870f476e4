/*
 * Base ViewModel that runs coroutines on the IO dispatcher inside viewModelScope and sends their
 * uncaught failures through handleError into an unbounded channel, which screens read as the error
 * Flow. Subclasses may assign onCleared to run cleanup when the ViewModel is cleared.
 */
package com.bravenia.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonParser
import com.bravenia.core.exception.BraveniaException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import retrofit2.HttpException

open class BaseViewModel : ViewModel() {

    /**
     * Part of coroutineContext, so exceptions escaping any launch block reach handleError instead
     * of crashing the app.
     */
    private val errorHandler = CoroutineExceptionHandler { _, throwable ->
        handleError(throwable)
    }

    val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + errorHandler

    /**
     * UNLIMITED capacity means trySend never fails for lack of space, and receiveAsFlow hands each
     * error to just one collector.
     */
    protected val _error = Channel<Throwable>(Channel.UNLIMITED)
    val error: Flow<Throwable> = _error.receiveAsFlow()

    fun <T> Flow<T>.toLiveData(): LiveData<T> {
        // The upstream flow keeps running for 5000 ms after the last observer stops.
        return asLiveData(viewModelScope.coroutineContext, SUBSCRIBED_STOP_TIMEOUT)
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(coroutineContext, block = block)
    }

    protected var onCleared: () -> Unit = {}

    override fun onCleared() {
        onCleared.invoke()
    }

    // Uses the "message" field of an HTTP error body when present, otherwise forwards the original error.
    fun handleError(throwable: Throwable) {
        if (throwable is HttpException) {
            val description = throwable.response()?.errorBody()
                ?.string() ?: ""

            try {
                // An empty or non-JSON body, a non-object value or a missing message field throws
                // here, so the catch forwards the raw HttpException.
                val jVal = JsonParser.parseString(description).asJsonObject
                val message = jVal["message"].asString

                if (!message.isNullOrBlank()) {
                    _error.trySend(BraveniaException(message))
                } else {
                    launch {
                        _error.trySend(throwable)
                    }
                }
            } catch (e: Exception) {
                launch {
                    _error.trySend(throwable)
                }
            }
        } else {
            launch {
                _error.trySend(throwable)
            }
        }
    }

}
