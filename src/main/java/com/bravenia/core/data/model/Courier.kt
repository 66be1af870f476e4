/*
 * Parcelable courier record; Gson maps the snake_case keys first_name and last_name onto the name
 * fields, and fullName joins them with a space.
 */
package com.bravenia.core.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Courier(
    val id: Long = 0,
    val phone: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null
) : Parcelable {

    val fullName: CharSequence
        get() = "$firstName $lastName"
}
