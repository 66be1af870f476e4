/*
 * Pairs each payment type's text with a large and small icon; NOT_DEFINED reuses the cash icons.
 */
package com.bravenia.core.data.model

import com.bravenia.core.R

enum class AcceptPaymentType(val type: String, val icon: Int, val smallIcon: Int){
    CASH("Cash", R.drawable.ic_accept_payment_cash, R.drawable.ic_accept_payment_cash_small),
    POS("Pos", R.drawable.ic_accept_payment_pos, R.drawable.ic_accept_payment_pos_small),
    NOT_DEFINED("Not defined", R.drawable.ic_accept_payment_cash, R.drawable.ic_accept_payment_cash_small)
}
