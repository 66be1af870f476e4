/*
 * Handles left swipes on address list rows. ItemTouchHelper calls onChildDraw on each frame while
 * a row moves. During an active swipe it paints a delete background and label behind the row and
 * shifts the row's bottom line. A completed swipe sends the row's adapter position to the
 * onVehicleSwiped listener. Dragging to reorder is disabled.
 */
package com.bravenia.client.address.helper

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.bravenia.client.R
import com.bravenia.client.address.adapter.AddressListAdapter
import com.bravenia.core.ext.dp

class DeleteAddressTouchHelperCallback(val adapter: AddressListAdapter) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    private val empty = ColorDrawable(Color.WHITE)
    /**
     * Cached on the first active draw so the drawable and string are fetched only once.
     */
    private var background: GradientDrawable? = null
    private var text: String? = null
    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = 14.dp.toFloat()
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    var onVehicleSwiped: (Int) -> Unit = {}

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // This can be RecyclerView.NO_POSITION if the row is no longer bound to the adapter.
        val position = viewHolder.absoluteAdapterPosition
        when (direction) {
            ItemTouchHelper.LEFT -> {
                onVehicleSwiped(position)
            }
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recycler: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        state: Int,
        active: Boolean
    ) {
        val itemView = viewHolder.itemView
        val bottomLine = itemView.findViewById<View>(R.id.addressBottomLine)
        val params =
            bottomLine.layoutParams as ViewGroup.MarginLayoutParams
        if (active) {
            // draw the delete background behind the swiped item
            params.marginEnd = 12.dp
            if (background == null) {
                background =
                    ContextCompat.getDrawable(
                        recycler.context,
                        R.drawable.drawable_delete_background
                    ) as GradientDrawable?
            }

            // Spans from the row's moving left edge, 12dp further left, to its right edge. For
            // example, dX = -200 puts the left bound at right - 200 - 12dp.
            background?.setBounds(
                itemView.right + dX.toInt() - 12.dp,
                itemView.top,
                itemView.right,
                itemView.bottom
            )
            background?.draw(c)

            if (text == null) text = recycler.context.getString(R.string.delete)

            // The label starts 78dp left of the row's right edge, with its baseline 5dp below the
            // vertical center.
            c.drawText(
                text ?: "",
                itemView.right.toFloat() - 78.dp,
                itemView.top.toFloat() + itemView.height.toFloat() / 2 + 5.dp,
                textPaint
            )
        } else {
            params.marginEnd = 0.dp
            empty.draw(c)
        }

        // Writing the params back applies the margin change, and super then translates the row by
        // dX.
        bottomLine.layoutParams = params
        super.onChildDraw(
            c,
            recycler,
            viewHolder,
            dX,
            dY,
            state,
            active
        )
    }

    /**
     * A row must be dragged half its width before release counts as a swipe.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) = 0.5f

    /**
     * A fling must reach ten times the default speed to swipe below the threshold.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float) = defaultValue * 10
}
