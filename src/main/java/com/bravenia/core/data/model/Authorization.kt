/*
 * Pairs a customer with a token; Gson fills customer from the JSON key client or courier.
 */
package com.bravenia.core.data.model

import com.google.gson.annotations.SerializedName

data class Authorization(
    @SerializedName(value = "client", alternate = ["courier"])
    val customer: Customer,
    val token: String
)
