/*
 * Stacks one button group per product attribute: SINGLE attributes become radio groups and all
 * others become check box groups. setupView rebuilds everything, and afterwards
 * getAllCheckedAttributes collects each group's selection. validateRadioButtons checks that every
 * radio group has a choice, and changes in any group are forwarded through onAttributeClick.
 */
package com.bravenia.client.product.seller.veiws

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.bravenia.client.product.common.models.AttributeValueUi
import com.bravenia.client.product.seller.models.AttributeTypes
import com.bravenia.client.product.seller.models.ProductAttributeUi

class ProductAttributesView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

  var onAttributeClick: () -> Unit = {}
  var onUncheckedRequiredField: (View) -> Unit = {}
  private val allAttributes = arrayListOf<AttributeValueUi>()
  private val allGroups = arrayListOf<AttributesButtonsContainer>()
  private val productAttributes = arrayListOf<ProductAttributeUi>()

  fun setupView(attributes: List<ProductAttributeUi>) {
    // Clearing the views and groups first lets a rebuild start fresh without keeping old groups.
    removeAllViews()
    allGroups.clear()
    productAttributes.clear()
    productAttributes.addAll(attributes)
    attributes.forEach { attribute ->
      attribute.values?.let { values ->
        allAttributes.addAll(values)
      }
      createButtons(attribute)
    }
  }


  /**
   * A null list leaves the current groups as they are; otherwise the selection comes from the
   * isDefault flags of the given values.
   */
  fun setCheckedAttributes(checkedAttributes: List<ProductAttributeUi>?) {
    if (checkedAttributes != null) {
      setupView(checkedAttributes)
    }
  }

  // Returns null when there are no attribute groups.
  fun getAllCheckedAttributes(): ArrayList<ProductAttributeUi>? {
    var attributes: ArrayList<ProductAttributeUi>? = null
    allGroups.onEach { container ->
      if (attributes.isNullOrEmpty()) {
        // Runs only on the first pass, so one list is created. It holds the groups' own
        // productAttribute objects in group order.
        attributes = arrayListOf()
      }

      attributes?.add(container.productAttribute)
    }
    return attributes
  }

  fun validateRadioButtons(): Boolean {
    var result = true
    allGroups.onEachIndexed { _, container ->
      if (container.type == ButtonType.RADIOBUTTON) {
        if (container.productAttribute.values.isNullOrEmpty()) {
          // Only the first empty radio group jiggles and is reported. For example, if groups two
          // and four are empty, only group two is reported, yet all groups still count toward the
          // result.
          if (result) {
            container.jiggleTitle()
            onUncheckedRequiredField(container)
          }
          result = false
        }
      }
    }
    return result
  }

  private fun createButtons(attribute: ProductAttributeUi) {
    val container = if (attribute.type == AttributeTypes.SINGLE) {
      RadioButtonsContainerView(context)
    } else {
      CheckBoxesContainerView(context)
    }

    container.onChangeListener = {
      onAttributeClick()
    }
    container.setupView(attribute)

    allGroups.add(container)
    addView(container)
  }
}
