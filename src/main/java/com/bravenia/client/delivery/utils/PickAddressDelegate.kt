/*
 * Keeps a set of route points keyed by letter and builds the PickAddressView rows that show them,
 * with 'A' as the origin and later letters as destinations. createAddressView takes its letter
 * from iconSymbol, fills the row from the address stored under that letter, and then advances the
 * counter. restoreIcons therefore has to run before the rows are rebuilt. Clicking a row records
 * its letter in selectedViewChar, and addDestination, removeDestination and getSelected act on
 * that letter.
 */
package com.bravenia.client.delivery.utils

import android.content.Context

import com.bravenia.client.R
import com.bravenia.core.data.model.Address
import com.bravenia.core.ext.getStreetFromAddress
import com.bravenia.core.view.order.PickAddressView

class PickAddressDelegate  {

    /**
     * Letter for the next created row or stored address. createAddressView, setupOrigin and
     * setupAddresses all read and advance it.
     */
    private var iconSymbol = FIRST_ICON_LETTER

    var onClick: (PickAddressView) -> Unit = {}
    var onRemoveClick: () -> Unit = {}

    internal var selectedViewChar: Char = FIRST_ICON_LETTER
    private val existingDestinations: HashMap<Char, Address> = hashMapOf()

    fun createAddressView(context: Context, showRemoveIcon: Boolean = false, showArrow: Boolean = false) = PickAddressView(context).apply {
        // Only the 'A' row gets the red icon and the "where from" hint; every later letter gets
        // the destination look.
        val isFirstIcon = iconSymbol == FIRST_ICON_LETTER
        val backgroundRes = if (isFirstIcon) R.drawable.ic_red_circle
        else R.drawable.ic_purple_circle

        val stringRes = if (isFirstIcon) R.string.where_from
        else R.string.where_to

        setIconBackground(backgroundRes)
        setHint(stringRes)
        setIconSymbol(iconSymbol.toString())

        val address = existingDestinations[iconSymbol]?.address.getStreetFromAddress()
        setAddress(address)
        point = existingDestinations[iconSymbol]
        setCustomId(iconSymbol)

        setOnClickListener {
            getCustomId()?.let {
                selectedViewChar = it
            }
            onClick(this)
        }

        onLocationClick = {
            getCustomId()?.let {
                selectedViewChar = it
            }
            onClick(this)
        }

        onRemoveClick = {
            getCustomId()?.let {
                selectedViewChar = it
            }
            removeDestination()
            this@PickAddressDelegate.onRemoveClick()
        }

        when {
            // The origin row never shows the remove icon or the arrow. When a remove icon is
            // requested, it only gets an end margin.
            showRemoveIcon && isFirstIcon -> {
                setupMarginEnd()
                showRemoveIcon(false)
                showArrow(false)
            }

            showArrow && isFirstIcon -> {
                showArrow(false)
                showRemoveIcon(false)
            }

            else -> {
                showRemoveIcon(showRemoveIcon)
                showArrow(showArrow)
            }
        }

        // Advances to the next letter, for example from 'A' to 'B', so the next row represents the
        // next point.
        iconSymbol++
    }

    fun addDestination(newAddressValue: Address){
        existingDestinations[selectedViewChar] = newAddressValue
    }

    fun restoreIcons() {
        iconSymbol = FIRST_ICON_LETTER
    }

    fun removeDestination() {
        // After the selected letter is removed, each later stored entry moves down one letter to
        // close the gap. For example, with A, B, C, D stored and B selected, C moves to B and D
        // moves to C.
        existingDestinations.remove(selectedViewChar)

        if (existingDestinations.isNotEmpty()) {
            // Сначала записываем данные во временные переменные, а затем уже заносим их на нужное место.
            for (nextChar in selectedViewChar + 1..existingDestinations.entries.last().key) {
                if (existingDestinations.containsKey(nextChar)) {
                    // The !! cannot fail here, because containsKey was checked just above.
                    val temp = existingDestinations[nextChar]!!

                    existingDestinations[nextChar - 1] = temp
                    existingDestinations.remove(nextChar)
                }
            }
        }
    }

    fun resetPayment(){
        for((_,obj) in existingDestinations){
            obj.paymentAmount = null
            obj.paymentType = null
        }
    }

    fun getPickupLocation(): Address? {
        return existingDestinations[FIRST_ICON_LETTER]
    }

    fun getDestinations(): ArrayList<Address> {
        // Drops the first value in the map's iteration order and returns the rest. An empty map
        // gives an empty list.
        val destinations = if (existingDestinations.isNotEmpty())
            ArrayList(
                existingDestinations.values
                    .toMutableList()
                    .subList(1, existingDestinations.size)
            )
        else {
            arrayListOf<Address>()
        }
        return destinations
    }

    fun getSelected() = existingDestinations[selectedViewChar]

    /**
     * True only when the number of stored points equals the count the caller expects.
     */
    fun isValid(addedPointCount: Int) = existingDestinations.size == addedPointCount

    /**
     * True while the counter has not passed 'M', so more rows can still be created.
     */
    fun isLimit() = iconSymbol <= LAST_LETTER

    fun removeAdditionalDestinations() {
        // Keeps only the origin 'A' and the first destination 'B'.
        existingDestinations.keys.retainAll(listOf(FIRST_ICON_LETTER, FIRST_ICON_LETTER + 1))
    }

    fun firstDestinationIsNotEmpty() = existingDestinations[FIRST_ICON_LETTER + 1] != null

    fun isOrigin() = selectedViewChar == FIRST_ICON_LETTER

    fun clearDestinationForTerminal() {
        existingDestinations.remove(FIRST_ICON_LETTER + 1)
    }

    fun setupOrigin(origin: Address) {
        // Stores the address under the current counter letter, so it lands on 'A' only after
        // restoreIcons.
        existingDestinations[iconSymbol] = origin
        iconSymbol++
    }

    fun setupAddresses(destinations: List<Address>?) {
        destinations?.forEach {
            existingDestinations[iconSymbol] = it
            iconSymbol++
        }
    }

    companion object {
        private const val FIRST_ICON_LETTER = 'A'
        private const val LAST_LETTER = 'M'
    }

}
