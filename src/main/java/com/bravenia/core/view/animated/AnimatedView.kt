/*
 * Runs subclass animations as coroutines on the main thread, in one scope created lazily on the
 * first doAnimation call and shared by every job launched after it.
 */
package com.bravenia.core.view.animated

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class AnimatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var animationJob: CoroutineScope? = null

    protected fun doAnimation(job: suspend CoroutineScope.() -> Unit) {
        if (animationJob == null) {
            animationJob = CoroutineScope(Dispatchers.Main)
        }
        animationJob?.launch { job() }
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops every running animation at its next suspension point, and clearing the
        // field lets a later doAnimation build a new scope.
        animationJob?.cancel()
        animationJob = null
        super.onDetachedFromWindow()
    }
}
