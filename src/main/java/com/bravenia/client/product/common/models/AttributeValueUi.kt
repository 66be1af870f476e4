/*
 * Holds one selectable attribute value as a parcelable model and builds its display label,
 * appending the formatted price when one is set.
 */
package com.bravenia.client.product.common.models

import android.os.Parcelable

import com.bravenia.core.ext.priceToFormattedPrice
import kotlinx.parcelize.Parcelize

@Parcelize
data class AttributeValueUi(var id: Long? = -1L,
                            var name: String? = "",
                            var isDefault: Int? = 0,
                            var price: Double? = 0.0) : Parcelable {


    fun getNameWithPrice(): String? {
        // A null price or one at or below 0.01 gives the bare name, while a price of 2.5 gives the
        // name followed by the formatted 2.5 in parentheses.
        return when {
            (price ?: 0.0) > 0.01 -> {
                "$name (${price?.priceToFormattedPrice()})"
            }
            else -> name
        }
    }
}
