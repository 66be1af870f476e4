/*
 * Editing screen, reusing BaseAddressFragment configured with AddressType.UPDATE_ADDRESS.
 */
package com.bravenia.client.address.fragments

class UpdateAddressFragment : BaseAddressFragment(AddressType.UPDATE_ADDRESS)
