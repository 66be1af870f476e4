package com.bravenia.client.address.fragments

/**
 * Runs the shared address screen in ADD_ADDRESS mode with null.
 */
class AddAddressFragment : BaseAddressFragment(AddressType.ADD_ADDRESS, null)
