/*
 * An IOException whose default message reports a product added from a different seller.
 */
package com.bravenia.core.exception

import java.io.IOException

class ConflictSellerException(
    message: String = "Product added from another seller"
) : IOException(message)
