/*
 * Fixed item categories, each pairing a string code with a label string resource and an icon
 * drawable.
 */
package com.bravenia.core.data.model

import com.bravenia.core.R

/**
 * Entry order sets ordinal and values() order, so reordering entries changes both.
 */
enum class Category(val code: String, val res: Int, val iconRes: Int) {
    FOOD("Food", R.string.food, R.drawable.ic_food_category),
    FLOWERS("Flowers", R.string.flowers, R.drawable.ic_flowers),
    CAKE("Cake", R.string.cake, R.drawable.ic_cake),
    PRESENT("Present", R.string.presents, R.drawable.ic_present),
    CLOTHES("Clothes", R.string.clothes, R.drawable.ic_clothes),
    DOCUMENT("Document", R.string.documents, R.drawable.ic_document),
    JEWELRY("Jewelry", R.string.jewelry, R.drawable.ic_jewelry),
    OTHER("Other", R.string.other, R.drawable.ic_other)
}
