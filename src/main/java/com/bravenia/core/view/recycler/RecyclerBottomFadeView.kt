/*
 * A RecyclerView whose top fading edge is switched off, leaving only the bottom fade.
 */
package com.bravenia.core.view.recycler

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class RecyclerBottomFadeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): RecyclerView(context,attributeSet,defStyle) {
    /**
     * Negating the bottom padding shifts the bottom fading edge by that padding.
     */
    override fun getBottomPaddingOffset(): Int{
        return -paddingBottom
    }

    override fun getTopFadingEdgeStrength(): Float{
        return 0f
    }
}
