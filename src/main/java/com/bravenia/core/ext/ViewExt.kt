/*
 * Treats a view as showing its error only when it is fully opaque, with alpha exactly 1.
 */
package com.bravenia.core.ext

import android.view.View

fun View.errorShown() = alpha == 1f
