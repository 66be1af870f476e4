/*
 * Handles left swipes on rows of a SellerAdapter; dragging to reorder is off, and getSwipeDirs
 * allows a swipe only for product rows with a positive count. While a row is swiped, onChildDraw
 * paints a rounded delete background and the remove label beside the row. It also clamps the drag
 * to a quarter of the row width, the same fraction getSwipeThreshold uses for a swipe to count. A
 * finished left swipe reports the position to onProductSwiped and then rebinds the row.
 */
package com.bravenia.client.product.seller.helpers

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.client.R
import com.bravenia.client.product.common.models.ProductUi
import com.bravenia.client.product.seller.adapters.SellerAdapter
import com.bravenia.core.ext.dp

class ProductsTouchHelperCallback(val adapter: SellerAdapter) :
    ItemTouchHelper.SimpleCallback(
        0,
        ItemTouchHelper.LEFT
    ) {

    var onProductSwiped: (Int) -> Unit = {}
    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = 16.dp.toFloat()
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    /**
     * The background and label are loaded on the first draw and reused afterwards.
     */
    private var background: GradientDrawable? = null
    private var text: String? = null

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val item = viewHolder.itemView
        // Swipe is limited to a quarter of the row width
        val dX = if (dX <= -item.width * 0.25f) -item.width * 0.25f else dX

        if (background == null) {
            background = ContextCompat.getDrawable(
                recyclerView.context,
                R.drawable.drawable_rounded_delete_background
            ) as? GradientDrawable
        }
        // The left edge follows the clamped drag minus the row's right margin; with right 400,
        // width 400, a raw dX of -150 clamps to -100, and a margin of 16 gives a left edge of 284.
        background?.setBounds(
            item.right + dX.toInt() - ((viewHolder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0),
            item.top,
            item.right,
            item.bottom
        )
        background?.draw(c)

        if (text == null) {
            text = recyclerView.context.getString(R.string.remove)
        }
        // The label starts 78 dp left of the row's right edge, with its baseline 7 dp below the
        // row's vertical centre.
        c.drawText(
            text ?: "", item.right.toFloat() - 78.dp,
            item.top + item.height / 2f + 7.dp, textPaint
        )

        // Passing the clamped dX means the row itself never moves past a quarter of its width.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.absoluteAdapterPosition
        if (direction == ItemTouchHelper.LEFT) {
            onProductSwiped(position)
            // Rebinding the row redraws it in place instead of leaving it swiped out; nothing here
            // removes the item.
            adapter.notifyItemChanged(viewHolder.absoluteAdapterPosition)
        }
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // Five times the default speed, so a fling must be much faster to complete a swipe.
        return 5 * defaultValue
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return 0.25f
    }

    override fun getSwipeDirs(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        if (viewHolder !is SellerAdapter.ItemViewHolder) {
            return 0
        }
        if (recyclerView.adapter !is SellerAdapter) {
            return 0
        }
        val item = (recyclerView.adapter as? SellerAdapter)?.getItem(viewHolder.absoluteAdapterPosition)
        if (item !is ProductUi) {
            return 0
        }
        // A null count is treated as zero, which blocks the swipe.
        if ((item.count ?: 0) <= 0) {
            return 0
        }
        return super.getSwipeDirs(recyclerView, viewHolder)
    }
}
