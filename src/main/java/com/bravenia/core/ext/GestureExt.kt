/*
 * Runs an action on an upward fling by feeding the view's touch events to a GestureDetector,
 * replacing any touch listener set earlier.
 */
package com.bravenia.core.ext

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

fun View.onSwipeUp(action: () -> Unit) {
    val swipeDetector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float,
            ): Boolean {
                // Screen y grows downward, so start minus end is positive for an upward move: 500
                // to 400 gives 100, past the 60 px limit.
                val distanceY = (e1?.y ?: 0f) - e2.y
                val distanceX = (e1?.x ?: 0f) - e2.x
                if (abs(distanceX) < abs(distanceY) && abs(distanceY) > 60 && abs(velocityY) > 100) {
                    if (distanceY > 0f)
                        action()
                }
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        }
    )

    setOnTouchListener { _, event -> swipeDetector.onTouchEvent(event) }
}
