/*
 * A group container whose rows are check boxes that allow several selections.
 */
package com.bravenia.client.product.seller.veiws

import android.content.Context

class CheckBoxesContainerView(context: Context) :
  AttributesButtonsContainer(context = context, type = ButtonType.CHECKBOX)
