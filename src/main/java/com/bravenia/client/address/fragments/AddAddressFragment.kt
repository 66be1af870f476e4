package com.bravenia.client.address.fragments

/**
 * Runs the shared address screen in ADD_ADDRESS mode.
 */
class AddAddressFragment : BaseAddressFragment(AddressType.ADD_ADDRESS)
