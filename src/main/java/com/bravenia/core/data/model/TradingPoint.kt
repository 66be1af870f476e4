/*
 * A parcelable trading point in which only id is required and the other fields may be null; it
 * also implements Account.
 */
package com.bravenia.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TradingPoint(
        val id: Long,
        val name: String? = "",
        val address: String? = null,
        val coordinates: List<Double>? = null,
        val merchant: Merchant? = null
) : Parcelable, Account
