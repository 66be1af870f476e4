/*
 * Shows a text indicator that cycles through one, two and three dots and then blank, holding each
 * frame for half a second. It rewrites the text of the inflated binding's root view from the
 * looping animation that AnimatedView runs and stops.
 */
package com.bravenia.core.view.animated

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bravenia.core.databinding.ThreeDotsViewBinding
import kotlinx.coroutines.delay

class ThreeDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AnimatedView(context, attrs, defStyleAttr) {

    private val bind = ThreeDotsViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Launched on each attach. The loop ends only when the scope is cancelled on detach, at
        // one of the delays.
        doAnimation {
            while (true) {
                bind.root.text = "."
                delay(INTERVAL)
                bind.root.text = ".."
                delay(INTERVAL)
                bind.root.text = "..."
                delay(INTERVAL)
                bind.root.text = ""
                delay(INTERVAL)
            }
        }
    }

    companion object {
        /**
         * Milliseconds per frame, so one full cycle of four frames takes 2000 ms.
         */
        private const val INTERVAL = 500L
    }
}
