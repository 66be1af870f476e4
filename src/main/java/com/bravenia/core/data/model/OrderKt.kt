/*
 * Maps raw order values into app types: category strings become Category values, and Destination
 * objects become Address objects.
 */
package com.bravenia.core.data.model

fun String?.toCategory(): Category {
    // Matching is exact and case-sensitive, so "flowers", an unknown string or null all fall back
    // to FOOD, the same result as "Food".
    return when(this) {
        "Flowers" -> Category.FLOWERS
        "Cake" -> Category.CAKE
        "Clothes" -> Category.CLOTHES
        "Jewelry" -> Category.JEWELRY
        "Document" -> Category.DOCUMENT
        "Present" -> Category.PRESENT
        "Food" -> Category.FOOD
        "Other" -> Category.OTHER

        else -> Category.FOOD
    }
}



/**
 * Field names change on the way: acceptPaymentType becomes paymentType, and phone becomes
 * phoneNumber.
 */
fun Destination.toUserAddress(): Address {
    return Address(
            address = address,
            coordinates = coordinates,
            apartments = apartments,
            floor = floor,
            entrance = entrance,
            comment = comment,
            paymentType = acceptPaymentType,
            paymentAmount = paymentAmount,
            name = name,
            phoneNumber = phone
    )
}
