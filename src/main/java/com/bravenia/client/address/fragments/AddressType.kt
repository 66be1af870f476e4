/*
 * Distinguishes adding a new address from updating an existing one.
 */
package com.bravenia.client.address.fragments

enum class AddressType {
    ADD_ADDRESS,
    UPDATE_ADDRESS
}
