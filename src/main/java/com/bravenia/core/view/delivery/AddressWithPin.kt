/*
 * Shows one row with a location icon, an address and an optional pickup time. The row is set up
 * once from XML attributes during inflation, and `setup` can set it up again later. The address
 * and pickup-time views share the row's width through layout weights that `setup` rewrites on
 * every call. The row's `weightSum` is 21, and those weights are measured against it.
 */
package com.bravenia.core.view.delivery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.bravenia.core.R
import com.bravenia.core.databinding.AddressWithPinLayoutBinding
import com.bravenia.core.ext.dp

class AddressWithPin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Inflating with `this` as the parent attaches the layout's views directly to this
     * LinearLayout.
     */
    private val binding: AddressWithPinLayoutBinding =
        AddressWithPinLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AddressWithPin, 0, 0)
        val addressText = typedArray
            .getText(R.styleable.AddressWithPin_addressText) ?: ""
        val icon = typedArray.getResourceId(
            R.styleable.AddressWithPin_locationIcon,
            R.drawable.ic_start_location_circle
        )
        val pickupTime = typedArray
            .getText(R.styleable.AddressWithPin_pickupTime) ?: ""
        // An empty pickup time in XML makes the address full sized, so the address gets weight 20
        // and the pickup time gets weight 0.
        setup(icon, addressText, pickupTime.isEmpty(), pickupTime)
        typedArray.recycle()

        // This is set after `setup`, so `setup` itself never touches `weightSum`. For example, a
        // normal address takes 13 of the 21 weight units.
        weightSum = 21f
    }

    fun setup(
        @DrawableRes image: Int?,
        address: CharSequence,
        useFullSizedAddress: Boolean = false,
        pickupTime: CharSequence = "",
    ) {
        // A null image leaves the current icon unchanged.
        image?.let { binding.locationIcon.setImageResource(it) }
        // A full-sized address takes 7 + 13 = 20, which absorbs the pickup time's share. Otherwise
        // it keeps 13.
        binding.address.updateLayoutParams<LayoutParams> { weight = if (useFullSizedAddress) PICKUP_TIME_WEIGHT + ADDRESS_WEIGHT else ADDRESS_WEIGHT }
        binding.address.text = address

        binding.pickupTime.updateLayoutParams<LayoutParams> { weight = if (pickupTime.isEmpty()) 0f else PICKUP_TIME_WEIGHT }
        binding.pickupTime.text = pickupTime
        // Only an exact "ASAP" turns red. Every other pickup text, including an empty one, is soft
        // gray.
        binding.pickupTime.setTextColor(
            ContextCompat.getColor(
                context,
                if (pickupTime == "ASAP") R.color.text_red else R.color.soft_gray
            )
        )
    }

    fun addIconBottomPadding() {
        binding.locationIcon.setPadding(0, 0, 0, 3.dp)
    }

    companion object {
        private const val ADDRESS_WEIGHT = 13f
        private const val PICKUP_TIME_WEIGHT = 7f
    }
}
