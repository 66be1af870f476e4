/*
 * One radio row that shows a value's name and added price. Its selection is drawn by swapping its
 * image, and the container decides which row is checked.
 */
package com.bravenia.client.product.seller.veiws

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravenia.client.R
import com.bravenia.client.databinding.LayoutProductAttributeRadioButtonBinding
import com.bravenia.client.product.common.models.AttributeValueUi
import com.bravenia.core.ext.priceToFormattedPrice

class ProductAttributeRadioButtonView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  var checked = false

  var attribute = AttributeValueUi()

  private val bind =
    LayoutProductAttributeRadioButtonBinding.inflate(LayoutInflater.from(context), this)

  fun setupAttribute(value: AttributeValueUi) {
    // This calls the member check below, so a default value starts drawn as selected and any other
    // value as unselected.
    check(value.isDefault == 1)
    attribute = value
    val price = "+ ${(value.price ?: 0.0).priceToFormattedPrice(false)}"
    bind.price.text = price
    bind.title.text = value.name
  }

  fun check(check: Boolean) {
    // checked always mirrors the image currently shown.
    checked = check
    val image =
      if (check) R.drawable.ic_check_rb_violet else R.drawable.ic_uncheck_product_attribute

    bind.image.setImageResource(image)
  }
}
