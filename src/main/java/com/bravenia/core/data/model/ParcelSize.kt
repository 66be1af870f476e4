/*
 * Maps each parcel size to the string resource that describes it.
 */
package com.bravenia.core.data.model

import com.bravenia.core.R

enum class ParcelSize(var descriptionRes: Int) {
    XS(R.string.parcel_size_xs),
    S(R.string.parcel_size_s),
    M(R.string.parcel_size_m),
    L(R.string.parcel_size_l)
}
