/*
 * A Parcelable wrapper holding only a nullable id, which defaults to null.
 */
package com.bravenia.core.data.model.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderProducts(
    val id: Long? = null,
) : Parcelable
