/*
 * Defines the fixed set of address kinds, each pairing a text code with a string and a drawable
 * resource id, and looks kinds up by that code. The first seven are the user-selectable kinds;
 * CURRENT and RECENT_SEARCH are extra kinds that getTypes leaves out.
 */
package com.bravenia.core.data.model.address

import com.bravenia.core.R

enum class UserAddressType(val code: String, val title: Int, val image: Int) {

    HOME("Home", R.string.address_home, R.drawable.ic_address_home),
    WORK("Work", R.string.address_work, R.drawable.ic_address_work),
    OFFICE("Office", R.string.address_office, R.drawable.ic_address_office),
    SHOP("Shop", R.string.address_shop, R.drawable.ic_address_shop),
    CAFE("Cafe", R.string.address_cafe, R.drawable.ic_address_cafe),
    RESTAURANT("Restaurant", R.string.address_restaurant, R.drawable.ic_address_restaurant),
    OTHER("Other", R.string.address_other, R.drawable.ic_address_other),

    CURRENT("Current location", R.string.current_location, R.drawable.ic_select),
    /**
     * RECENT_SEARCH carries -1 where the others carry a string resource id.
     */
    RECENT_SEARCH("Recent search", -1, R.drawable.ic_autocomplete_address_pin);

    companion object {
        /**
         * Builds a code-to-entry map on each call, so a null or unknown code, or one differing in
         * case such as "home", returns null.
         */
        fun getAddressType(code: String?) : UserAddressType? {
            return UserAddressType.values().associateBy(UserAddressType::code)[code]
        }
        /**
         * Keeps declaration order, so the result runs HOME through OTHER.
         */
        fun getTypes() = UserAddressType.values().filter { it != CURRENT && it != RECENT_SEARCH}.toTypedArray()
    }

}
