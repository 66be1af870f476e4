/*
 * A group container whose rows allow exactly one selection.
 */
package com.bravenia.client.product.seller.veiws

import android.content.Context

class RadioButtonsContainerView(
  context: Context
) : AttributesButtonsContainer(context = context, type = ButtonType.RADIOBUTTON)
