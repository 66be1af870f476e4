/*
 * Milliseconds a flow converted with toLiveData keeps collecting after its last observer stops.
 */
@file:JvmName("BaseViewModelKt")

package com.bravenia.core.viewmodel

const val SUBSCRIBED_STOP_TIMEOUT = 5000L
