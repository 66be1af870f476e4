/*
 * A single address row with a pin image and symbol, the address text or its hint, and icons for
 * removal, location and an arrow. init reads the hint, pin icon and symbol inside try/finally, so
 * the typed array is recycled even if view setup throws. It then wires the remove and location
 * icons to callbacks that callers replace later.
 */
package com.bravenia.core.view.order

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bravenia.core.R
import com.bravenia.core.data.model.Address
import com.bravenia.core.databinding.PickAddressViewBinding
import com.bravenia.core.ext.dp

private typealias OnRemoveClick = () -> Unit
private typealias OnLocationClick = () -> Unit
class PickAddressView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = PickAddressViewBinding.inflate(LayoutInflater.from(context), this)

    var point: Address? = null
    var onRemoveClick: OnRemoveClick = {}
    var onLocationClick: OnLocationClick = {}

    /**
     * Separate from the symbol shown on the pin. init fills a local variable of the same name, so
     * this stays null until setCustomId is called.
     */
    private var id: Char? = null

    init {
        var id = ""
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PickAddressView, 0, 0)
        val hint: String?
        val startIcon: Int

        try {
            hint = typedArray.getString(R.styleable.PickAddressView_textHint)
            startIcon = typedArray.getResourceId(
                R.styleable.PickAddressView_pinIcon,
                R.drawable.ic_red_circle
            )
            // The pin symbol defaults to "A" when the attribute is absent.
            id = typedArray.getString(R.styleable.PickAddressView_iconSymbol) ?: "A"
            setupViews(hint, startIcon, id)
        } finally {
            typedArray.recycle()
        }
        setupListeners()
    }

    fun getCustomId(): Char? = id

    fun setCustomId(customId: Char) {
        id = customId
    }

    private fun setupViews(hint: String?, startIcon: Int, id: String) {
        binding.pinBackground.setImageResource(startIcon)
        binding.addressText.hint = hint
        binding.icon.text = id
    }

     fun setupListeners() {
        binding.iconLocation.setOnClickListener {
            onLocationClick()
        }

        binding.removeIcon.setOnClickListener {
            onRemoveClick()
        }
    }

    fun setupMarginEnd() {
        // LayoutParams here resolves to ConstraintLayout.LayoutParams, and the cast throws if the
        // container holds another type. The params are assigned back so that the new margin is
        // applied.
        val layoutParams = binding.addressContainer.layoutParams as LayoutParams
        layoutParams.marginEnd = 35.dp
        binding.addressContainer.layoutParams = layoutParams
    }

    fun setHint(hint: String) {
        binding.addressText.hint = hint
    }

    fun setHint(@StringRes hint: Int) {
        binding.addressText.setHint(hint)
    }

    fun setIconBackground(startIcon: Int) {
        binding.pinBackground.setImageResource(startIcon)
    }

    fun setIconSymbol(symbol: String) {
        binding.icon.text = symbol
    }

    fun setAddress(value: String?) {
        // Null or blank input sets the text to null so the hint shows; for example, "  " displays
        // the hint.
        binding.addressText.text = value?.takeIf { it.isNotBlank() }
    }

    /**
     * True for null or blank text, which matches the hint state that setAddress produces.
     */
    fun noAddress() = binding.addressText.text?.isBlank() ?: true

    fun showRemoveIcon(show: Boolean) {
        binding.removeIcon.isVisible = show
    }

    fun showArrow(show: Boolean) {
        binding.arrowIcon.isVisible = show
        // The arrow and the location icon are alternatives: showing one hides the other.
        binding.iconLocation.isGone = show
    }
}
