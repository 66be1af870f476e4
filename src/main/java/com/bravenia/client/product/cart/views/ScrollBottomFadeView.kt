/*
 * A NestedScrollView variant that draws no top fading edge. Its bottom padding offset is the
 * negative of paddingBottom, which moves the bottom fade boundary by that padding.
 */
package com.bravenia.client.product.cart.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class ScrollBottomFadeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : NestedScrollView(context, attrs, defStyle) {

    override fun getBottomPaddingOffset(): Int {
        return -paddingBottom
    }

    override fun getTopFadingEdgeStrength(): Float {
        return 0.0f
    }
}
