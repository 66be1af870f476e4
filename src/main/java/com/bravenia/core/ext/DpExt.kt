package com.bravenia.core.ext

/**
 * Function form of [dp]: converts dp to px with the system density, truncating.
 */
fun Int.getDp(): Int = dp
