/*
 * Pairs an option id with variant ids, where variants default to an empty list rather than null.
 */
package com.bravenia.core.data.model.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Option(
    var id: Long? = null,
    var variants: List<Long?>? = arrayListOf()
) : Parcelable
