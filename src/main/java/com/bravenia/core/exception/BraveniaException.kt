/*
 * An IOException whose message defaults to a generic failure notice.
 */
package com.bravenia.core.exception

import java.io.IOException

class BraveniaException(
    message: String = "Ups! something went wrong"
) : IOException(message)
