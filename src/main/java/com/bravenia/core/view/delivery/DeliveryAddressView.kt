/*
 * Builds a one-row delivery address entry: a pin image with a symbol on it, an address line with
 * an optional subtitle, and a pickup time beside it. The init block reads the hint, pin background
 * and symbol from XML attributes and applies them once through setupViews. After that, callers
 * change each part with its own setter. The row's weight sum of 12 is shared between the address
 * and the pickup time, and setLayoutWeights decides how it is split.
 */
package com.bravenia.core.view.delivery

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.gms.maps.model.LatLng
import com.bravenia.core.R
import com.bravenia.core.databinding.DeliveryAddressViewBinding
import com.bravenia.core.ext.dp

class DeliveryAddressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Passing this as the parent attaches the inflated layout straight into this LinearLayout.
     */
    private val binding =
        DeliveryAddressViewBinding.inflate(LayoutInflater.from(context), this)

    var coordinates: LatLng = LatLng(0.0, 0.0)

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.DeliveryAddressView, 0, 0
        ).run {
            try {
                val hint = getString(R.styleable.DeliveryAddressView_hint_text)
                // If no background attribute is set, ic_red_circle is used.
                val startIcon = getResourceId(
                    R.styleable.DeliveryAddressView_startIconBackground,
                    R.drawable.ic_red_circle
                )
                val iconSymbol = getString(R.styleable.DeliveryAddressView_startIconSymbol) ?: "A"

                setupViews(hint, iconSymbol, startIcon)
            } finally {
                // The TypedArray is recycled in finally, so it is released even when reading an
                // attribute throws.
                recycle()
            }
        }

        // These params stay only if the view is added without params of its own; a parent that
        // supplies params replaces them.
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = 10.dp
            }


        // The weights set in setLayoutWeights add up to this sum: 8 + 4 normally, or 12 + 0 for a
        // full-width address.
        weightSum = 12f
        gravity = Gravity.CENTER
    }

    private fun setupViews(hint: String?, iconSymbol: CharSequence, startIcon: Int) {
        binding.pinBackground.setImageResource(startIcon)
        binding.icon.text = iconSymbol
        binding.addressText.hint = hint
    }

    fun setIconBackground(startIcon: Int) {
        binding.pinBackground.setImageResource(startIcon)
    }

    fun setIconSymbol(symbol: String) {
        binding.icon.text = symbol
    }

    fun setSubTitle(value: String?) {
        binding.addressAdditional.isVisible = !value.isNullOrBlank()
        binding.addressAdditional.text = value
    }

    fun setupPickupTime(time: String) {
        binding.pickupTime.text = time
    }

    fun setupPickupTimeColor(colorTint: Int) {
        binding.pickupTime.setTextColor(ContextCompat.getColor(context, colorTint))
    }

    /**
     * With true, the address gets 12 of 12 and the pickup time 0, so the time takes no share of
     * the width; with false, the split is 8 to 4, or two thirds to one third. The params are
     * assigned back so the change is applied.
     */
    fun setLayoutWeights(useFullSizedAddress: Boolean) {
        val pickupParams = binding.pickupTime.layoutParams as LayoutParams
        pickupParams.weight = if (useFullSizedAddress) 0f else PICKUP_TIME_WEIGHT

        val addressParams = binding.addressContainer.layoutParams as LayoutParams
        addressParams.weight = if (useFullSizedAddress) 12f else ADDRESS_WEIGHT

        binding.pickupTime.layoutParams = pickupParams
        binding.addressContainer.layoutParams = addressParams
    }

    fun setAddress(value: String?) {
        // A blank value is stored as null, so the hint shows again instead of whitespace.
        binding.addressText.text = value.takeUnless { it.isNullOrBlank() }
    }

    fun getAddress(): String {
        return binding.addressText.text.toString()
    }

    /**
     * This is true when the field holds no text. A blank address passed to setAddress counts as
     * none.
     */
    fun noAddress(): Boolean {
        return binding.addressText.text.isNullOrBlank()
    }

    /**
     * This replaces any start drawable set earlier, including the one from setCurrent; the other
     * three sides are cleared.
     */
    fun setFinished() {
        binding.addressText.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, R.drawable.ic_success_small), null, null, null
        )
    }

    fun setCurrent() {
        binding.addressText.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, R.drawable.ic_light_green_circle), null, null, null
        )
    }

    companion object {
        private const val ADDRESS_WEIGHT = 8f
        private const val PICKUP_TIME_WEIGHT = 4f
    }
}
