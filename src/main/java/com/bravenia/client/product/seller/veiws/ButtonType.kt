/*
 * Tells a container whether to build single-choice or multi-choice rows.
 */
package com.bravenia.client.product.seller.veiws

enum class ButtonType {
  RADIOBUTTON,
  CHECKBOX
}
