/*
 * Shows a collapsible list of drop-off addresses under a label. While collapsed, a dot row is
 * shown. A tap on the label swaps the dot row for the address list and changes the label text and
 * top padding. When the list is hidden again, the onClick callback is invoked.
 */
package com.bravenia.core.view.delivery

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bravenia.core.R
import com.bravenia.core.data.model.Destination
import com.bravenia.core.databinding.ManyDestinationsViewLayoutBinding
import com.bravenia.core.ext.dp

class ManyDestinationsView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var onClick: () -> Unit = {}

    private val binding =
        ManyDestinationsViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        gravity = Gravity.BOTTOM
        // LayoutTransition animates the visibility swaps done in toggleShowDestinations.
        layoutTransition = LayoutTransition()
        orientation = VERTICAL
        setupListeners()
    }

    fun setAddress(destination: Destination) {
        // Each call adds a new pin row and never clears the old ones, so repeated calls pile up
        // entries.
        val pin = AddressWithPin(context)
        pin.setup(R.drawable.ic_dropoff_location, destination.address)
        binding.addressContainer.addView(pin)
    }

    fun setCount(count: Int){
        binding.count.text = count.toString()
    }

    /**
     * This returns true when the dot row was visible, meaning the address list has just been shown
     * and the label now reads "hide" with 5dp of top padding.
     */
    private fun toggleShowDestinations(): Boolean {
        val isExpanded = binding.dotContainer.isVisible
        binding.dotContainer.isVisible = !isExpanded
        binding.addressContainer.isVisible = isExpanded
        binding.label.setPadding(binding.label.paddingLeft, if (isExpanded) 5.dp else 0, binding.label.paddingRight, binding.label.paddingBottom)
        binding.label.setText(if (isExpanded) R.string.hide else R.string.drop_offs)
        return isExpanded
    }

    private fun setupListeners() {
        binding.label.setOnClickListener {
            // The callback runs only when the toggle has just hidden the address list.
            if (!toggleShowDestinations()) onClick()
        }
    }


}
