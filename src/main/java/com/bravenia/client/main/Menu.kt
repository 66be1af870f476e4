/*
 * Maps drawer entries to navigation destination ids, each with a section number that defaults to
 * 1.
 */
package com.bravenia.client.main

import com.bravenia.client.R

enum class Menu(val id: Int, val section: Int = 1) {
    HOME(R.id.homeFragment),
    ADDRESS(R.id.myAddressFragment),
    MY_ACCOUNT(R.id.myAccountFragment),
    ORDERS_HISTORY(R.id.historyPagerFragment, 4),
    SETTINGS(R.id.settingsFragment),
    LEGAL(R.id.legalDocumentsFragment);

    companion object {
        /**
         * Returns the first entry in declaration order with that section, so 4 gives the history
         * destination, 1 gives home and 2 gives null.
         */
        fun idBySection(section: Int): Int? {
            return Menu.values().find { it.section == section }?.id
        }
    }
}
