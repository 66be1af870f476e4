/*
 * Matches a payment-type string exactly; null, "cash" or unknown text give NOT_DEFINED.
 */
package com.bravenia.core.data.model

fun String?.toAcceptPaymentType(): AcceptPaymentType {
    return when (this) {
        AcceptPaymentType.POS.type -> { AcceptPaymentType.POS }
        AcceptPaymentType.CASH.type -> { AcceptPaymentType.CASH }
        else -> { AcceptPaymentType.NOT_DEFINED }
    }
}
