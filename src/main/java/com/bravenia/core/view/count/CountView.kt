/*
 * Shows a quantity with plus and minus buttons, starting at 1, where countCanBeZero decides
 * whether minus may reach 0 or stops at 1. The minus tint only signals whether going lower is
 * possible, and the click handler applies the floor itself. Only clicks fire onCountChange, and
 * setCount does not.
 */
package com.bravenia.core.view.count

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bravenia.core.R
import com.bravenia.core.databinding.CountViewLayoutBinding
import com.bravenia.core.ext.getDp

class CountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): LinearLayout(context, attrs, defStyle) {

    private val bind = CountViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    private var currentCount: Int = DEFAULT_COUNT
    var countCanBeZero: Boolean = true
    var onCountChange: (count: Int) -> Unit = {}

    init {
        currentCount = DEFAULT_COUNT
        setPadding(6.getDp(), 8.getDp(), 6.getDp(), 8.getDp())
        gravity = Gravity.CENTER
        bind.count.text = DEFAULT_COUNT.toString()
        setupListeners()
        background = ContextCompat.getDrawable(context, R.drawable.white_bordered_background)
    }

    fun setCount(count: Int) {
        // A count of 0 is shown as 1, but the tint uses the passed value, so setCount(0) shows 1
        // with a grey minus.
        currentCount = if (count == 0) 1 else count
        bind.count.text = currentCount.toString()
        setMinusActive(count > 1)
    }

    fun getCount(): Int = currentCount

    fun setMinusActive(active: Boolean) {
        bind.minus.setColorFilter(
            ContextCompat.getColor(context, if (active) R.color.text_color else R.color.soft_gray),
            PorterDuff.Mode.SRC_IN
        )
    }

    private fun setupListeners() {
        bind.plus.setOnClickListener {
            currentCount++
            bind.count.text = currentCount.toString()
            onCountChange(currentCount)
            setMinusActive(true)
        }

        bind.minus.setOnClickListener {
            // Example: with countCanBeZero false and count 1, canMinus is false and the click does
            // nothing. With it true, the count drops to 0.
            val canMinus = countCanBeZero || currentCount > 1
            if (currentCount > 0 && canMinus) {
                currentCount--
                bind.count.text = currentCount.toString()
                onCountChange(currentCount)
                // Greys the minus at the floor just reached: 0, or 1 when zero is not allowed.
                if (currentCount == 0 || (currentCount == 1 && !countCanBeZero)) {
                    setMinusActive(false)
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_COUNT = 1
    }
}
