/*
 * Ties each card brand's text code to the drawable shown for it.
 */
package com.bravenia.core.data.card

import com.bravenia.core.R

enum class CardType(val code: String, val iconResourceId: Int) {

    MASTERCARD("mastercard", R.drawable.ic_mastercard),
    VISA("visa", R.drawable.ic_visa_rect),
    AMEX("amex", R.drawable.ic_amex_rect),
    UNDEFINED("", R.drawable.ic_card_gray);

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Visa" or any unknown code falls back to
         * UNDEFINED.
         */
        fun getByCode(code: String): CardType {
            return values().firstOrNull { it.code == code } ?: UNDEFINED
        }
    }

}
