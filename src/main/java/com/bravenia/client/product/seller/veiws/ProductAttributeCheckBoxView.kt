/*
 * One check box row that shows a value's name and its price as an added amount, and reports taps
 * through a callback.
 */
package com.bravenia.client.product.seller.veiws

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravenia.client.databinding.LayoutProductAttributeCheckBoxBinding
import com.bravenia.client.product.common.models.AttributeValueUi
import com.bravenia.core.ext.priceToFormattedPrice

class ProductAttributeCheckBoxView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  var attribute = AttributeValueUi()
  val bind = LayoutProductAttributeCheckBoxBinding.inflate(LayoutInflater.from(context), this)

  fun setupAttribute(value: AttributeValueUi) {
    // A missing price is shown as a formatted zero.
    val price = "+ ${(value.price ?: 0.0).priceToFormattedPrice(false)}"
    bind.price.text = price
    bind.title.text = value.name

    attribute = value
    bind.checkBox.isChecked = value.isDefault == 1
  }

  fun isChecked() = bind.checkBox.isChecked

  /**
   * Both paths call event after the box already has its new state: the box toggles itself, and a
   * row tap flips it by hand. The listener can therefore read isChecked directly.
   */
  fun setupOnClickListener(
    event: () -> Unit
  ) {
    bind.checkBox.setOnClickListener {
      event()
    }
    setOnClickListener {
      bind.checkBox.isChecked = !bind.checkBox.isChecked
      event()
    }
  }
}
