package com.bravenia.core.view.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls the target item to the start of the list and then [offset] px further in, so it ends up
 * below a header of that height laid over the list.
 */
class OffsetSmoothScroller(
    context: Context,
    private val offset: Int
) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int = super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + offset
}
