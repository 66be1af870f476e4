/*
 * Lists the fixed home rows by string and drawable resource. DELIVERY has weight 2, starts
 * inactive and has no description.
 */
package com.bravenia.client.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bravenia.client.R

enum class HomePageItem(
    @StringRes val title: Int,
    @DrawableRes val image: Int,
    val weight: Int = 1,
    var active: Boolean = false,
    @StringRes val description: Int? = null,
) {

    DELIVERY(
        R.string.express_delivery,
        R.drawable.ic_delivery_home,
        weight = 2,
    ),
}
