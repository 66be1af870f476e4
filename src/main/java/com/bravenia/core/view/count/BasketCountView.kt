/*
 * Shows an item quantity with plus and minus buttons, starting at 1. Clicks change the count and
 * report it through onCountChange. At count 1 the minus button turns into a remove icon, and its
 * click calls onRemoveItem instead of going lower. setCount sets the value from outside without
 * firing either callback.
 */
package com.bravenia.core.view.count

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bravenia.core.R
import com.bravenia.core.databinding.BasketCountViewLayoutBinding
import com.bravenia.core.ext.getDp

class BasketCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): LinearLayout(context, attrs, defStyle) {

    private val bind = BasketCountViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    private var currentCount: Int = DEFAULT_COUNT
    var onCountChange: (count: Int) -> Unit = {}
    var onRemoveItem: () -> Unit = {}

    init {
        currentCount = DEFAULT_COUNT
        setPadding(6.getDp(), 4.getDp(), 6.getDp(), 4.getDp())
        gravity = Gravity.CENTER
        bind.count.text = DEFAULT_COUNT.toString()
        setupListeners()
        background = ContextCompat.getDrawable(context, R.drawable.white_bordered_background)
    }

    fun setCount(count: Int) {
        currentCount = count
        bind.count.text = count.toString()
        // The remove icon appears only at exactly 1, and any other value shows the plain minus.
        changeMinusToBasket(count == DEFAULT_COUNT)
    }

    fun getCount(): Int = currentCount

    fun changeMinusToBasket(change: Boolean) {
        bind.minus.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (change) R.drawable.ic_basket_remove else R.drawable.ic_minus
            )
        )
    }

    private fun setupListeners() {
        bind.plus.setOnClickListener {
            // No upper bound is checked here.
            currentCount++
            bind.count.text = currentCount.toString()
            onCountChange(currentCount)
            changeMinusToBasket(false)
        }

        bind.minus.setOnClickListener {
            // Example: at 2, a click gives 1, reports it and swaps in the remove icon. A second
            // click leaves the count at 1 and calls onRemoveItem.
            if (currentCount > 1) {
                currentCount--
                bind.count.text = currentCount.toString()
                onCountChange(currentCount)
                if (currentCount == 1) {
                    changeMinusToBasket(true)
                }
            } else {
                onRemoveItem()
            }
        }
    }

    companion object {
        private const val DEFAULT_COUNT = 1
    }
}
