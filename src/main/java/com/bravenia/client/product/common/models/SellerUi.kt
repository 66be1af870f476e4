package com.bravenia.client.product.common.models

import android.os.Parcelable
import com.bravenia.core.utils.DateUtil
import kotlinx.parcelize.Parcelize

/**
 * A seller as the screens show it. Working times are UTC "HH:mm" strings as the server sends
 * them. The list mapper fills the catalogue fields, the order mapper only id, name, address and
 * coordinates, so every parameter has a default.
 */
@Parcelize
data class SellerUi(
    val id: Long? = null,
    val name: String? = null,
    val logo: String? = null,
    val todayWorkingTimeFrom: String? = null,
    val todayWorkingTimeTo: String? = null,
    val tomorrowWorkingTimeFrom: String? = null,
    val minDeliveryTimeInMinutes: Long? = null,
    val maxDeliveryTimeInMinutes: Long? = null,
    val deliveryPrice: Double? = null,
    val deliveryDiscountPrice: Double? = null,
    val discountPercent: Double? = null,
    val minOrderAmount: Double? = null,
    val address: String? = null,
    val lat: Double? = null,
    val lng: Double? = null
) : Parcelable {

    val logoImage: String? get() = logo

    val openTime: String? get() = todayWorkingTimeFrom

    val closeTime: String? get() = todayWorkingTimeTo

    val nextDayOpenTime: String? get() = tomorrowWorkingTimeFrom

    val deliveryEtaFrom: Long? get() = minDeliveryTimeInMinutes

    val deliveryEtaTo: Long? get() = maxDeliveryTimeInMinutes

    val latitude: Double? get() = lat

    val longitude: Double? get() = lng

    /**
     * True while the current UTC time of day lies in today's working hours. A closing time at or
     * before the opening time runs past midnight. Without both times the seller is closed.
     */
    val isWorkingNow: Boolean
        get() {
            if (openTime.isNullOrEmpty() || closeTime.isNullOrEmpty()) return false
            val now = DateUtil.getCurrentTimeInUtc() ?: return false
            val open = DateUtil.parseStringUtcTimeToMs(openTime)
            val close = DateUtil.parseStringUtcTimeToMs(closeTime)
            return if (close > open) now in open until close else now >= open || now < close
        }

    /**
     * True when today's opening time is still ahead, so "open from" shows today's time rather than
     * tomorrow's.
     */
    fun showOpenTimeMessage(): Boolean {
        if (openTime.isNullOrEmpty()) return false
        val now = DateUtil.getCurrentTimeInUtc() ?: return false
        return now < DateUtil.parseStringUtcTimeToMs(openTime)
    }

    /**
     * True when today's closing time has passed.
     */
    fun showCloseTimeMessage(): Boolean {
        if (closeTime.isNullOrEmpty()) return false
        val now = DateUtil.getCurrentTimeInUtc() ?: return false
        val open = if (openTime.isNullOrEmpty()) 0L else DateUtil.parseStringUtcTimeToMs(openTime)
        val close = DateUtil.parseStringUtcTimeToMs(closeTime)
        // An overnight closing time belongs to the next morning, so it has not passed today.
        return close > open && now >= close
    }
}
