/*
 * Groups an API key, cluster and event name into one mutable value.
 */
package com.bravenia.core.data.model

data class PusherCredentials(
    var apiKey: String,
    var cluster: String,
    var eventName: String
)
