/*
 * An IOException whose default message asks the user to check the network connection.
 */
package com.bravenia.core.exception

import java.io.IOException

class NoConnectivityException(
    message: String = "Check network connection"
) : IOException(message)
