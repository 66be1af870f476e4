/*
 * Builds one group of attribute value rows, either radio or check box rows chosen by type. It
 * keeps productAttribute holding the values currently selected in the group. setupView must run
 * first: it creates one child row per value, seeds the selection from values with isDefault 1 and
 * wires each row's click back here. Each click rebuilds productAttribute.values from scratch and
 * then calls onChangeListener.
 */
package com.bravenia.client.product.seller.veiws

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bravenia.client.databinding.LayoutAttributesContainerBinding
import com.bravenia.client.product.common.models.AttributeValueUi
import com.bravenia.client.product.seller.models.ProductAttributeUi
import com.bravenia.core.ext.jiggleAnimation

sealed class AttributesButtonsContainer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
  val type: ButtonType
) : ConstraintLayout(context, attrs, defStyle) {

  /**
   * Holds the group's id and its selected values; the parent reads this same object when it
   * collects and validates selections.
   */
  var productAttribute = ProductAttributeUi()
  private val allRadioButtons = arrayListOf<ProductAttributeRadioButtonView>()
  private val allCheckBoxes = arrayListOf<ProductAttributeCheckBoxView>()
  private val bind =
    LayoutAttributesContainerBinding.inflate(LayoutInflater.from(context), this)
  var onChangeListener: () -> Unit = {}

  fun setupView(attribute: ProductAttributeUi) {
    bind.title.text = attribute.name
    val isRadioButtonsContainer = type == ButtonType.RADIOBUTTON
    // Only radio groups show the required mark, which matches the parent's validation, since that
    // checks radio groups only.
    bind.required.isVisible = isRadioButtonsContainer
    productAttribute.id = attribute.id

    if (isRadioButtonsContainer) {
      attribute.values?.forEach { value ->
        if (value.isDefault == 1) {
          // Default values start out selected; if values is null, the ?. call adds nothing.
          productAttribute.values?.add(value)
        }
        val productAttributeRadioButtonView = ProductAttributeRadioButtonView(context)
        productAttributeRadioButtonView.setupAttribute(value)
        productAttributeRadioButtonView.setOnClickListener {
          manageRadioButtonClick(value)
        }

        allRadioButtons.add(productAttributeRadioButtonView)
        bind.buttonsContainer.addView(productAttributeRadioButtonView)
      }
    } else {
      attribute.values?.forEach { value ->
        if (value.isDefault == 1) {
          productAttribute.values?.add(value)
        }
        val productAttributeCheckBoxView = ProductAttributeCheckBoxView(context)
        productAttributeCheckBoxView.setupAttribute(value)
        productAttributeCheckBoxView.setupOnClickListener {
          manageCheckBoxClick()
        }

        allCheckBoxes.add(productAttributeCheckBoxView)
        bind.buttonsContainer.addView(productAttributeCheckBoxView)
      }
    }
  }

  fun jiggleTitle() {
    bind.title.jiggleAnimation()
    bind.required.jiggleAnimation()
  }

  private fun manageRadioButtonClick(value: AttributeValueUi) {
    productAttribute.values?.clear()
    // Clicking a row that is already selected keeps it selected, so clicking can never leave a
    // radio group empty.
    allRadioButtons.onEachIndexed { _, radioButton ->
      if (radioButton.attribute == value) {
        radioButton.check(true)
        productAttribute.values?.add(value)
      } else {
        radioButton.check(false)
      }
    }
    onChangeListener()
  }

  private fun manageCheckBoxClick() {
    // The selection is rebuilt from each box's current state, e.g. boxes A checked, B unchecked
    // and C checked give values [A, C].
    productAttribute.values?.clear()
    allCheckBoxes.onEachIndexed { _, checkBoxView ->
      if (checkBoxView.isChecked()) {
        productAttribute.values?.add(checkBoxView.attribute)
      }
    }

    onChangeListener()
  }
}
