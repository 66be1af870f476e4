/*
 * An IOException whose default message asks the user to wait and try again.
 */
package com.bravenia.core.exception

import java.io.IOException

class TooManyRequestsException(
    message: String = "Wait a few minutes and try again"
) : IOException(message)
