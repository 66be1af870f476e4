/*
 * Converts dp to pixels with the system display density, truncated.
 */
package com.bravenia.core.ext

import android.content.res.Resources

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
