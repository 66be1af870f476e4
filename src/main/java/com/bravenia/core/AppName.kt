/*
 * Declares a fixed set of three constants naming apps.
 */
package com.bravenia.core

enum class AppName {
    PARTNER,
    CLIENT,
    MERCHANT
}
