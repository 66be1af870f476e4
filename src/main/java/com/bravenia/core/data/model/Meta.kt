/*
 * Holds paging details read from the JSON keys current_page, last_page and per_page.
 */
package com.bravenia.core.data.model

import com.google.gson.annotations.SerializedName

data class Meta(
        @SerializedName("current_page")
        val currentPage: Int,
        @SerializedName("last_page")
        val lastPage: Int,
        @SerializedName("per_page")
        val perPage: Int,
)
