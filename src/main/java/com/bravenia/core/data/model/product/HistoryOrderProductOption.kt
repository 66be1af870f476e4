/*
 * An option name, variant and price attached to a past-order product, each possibly null.
 */
package com.bravenia.core.data.model.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HistoryOrderProductOption(
    val name: String? = null,
    val variant: String? = null,
    val price: Double? = null
) : Parcelable
