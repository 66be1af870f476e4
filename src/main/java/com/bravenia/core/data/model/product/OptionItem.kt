/*
 * An option entry with id, title, description and price, each defaulting to null.
 */
package com.bravenia.core.data.model.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OptionItem(
    val id: Long? = null,
    val title: String? = null,
    val description: String? = null,
    val price: Double? = null
) : Parcelable
