/*
 * Lists the user's saved addresses, opens the add or edit screen on tap, and deletes an address
 * after a swipe and a confirmation dialog. onViewCreated wires the adapter into the RecyclerView
 * first, then the listeners, then the view model collectors. getAddressList runs only after those
 * collectors are registered. The progress bar is shown by the add and edit handlers and hidden
 * again in onResume. A swipe records its row in selectedAddressPosition, so declining or
 * cancelling the dialog can redraw that row back into place.
 */
package com.bravenia.client.address.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravenia.client.R
import com.bravenia.client.address.adapter.AddressListAdapter
import com.bravenia.client.address.helper.DeleteAddressTouchHelper
import com.bravenia.client.address.viewmodel.UserAddressViewModel
import com.bravenia.client.databinding.FragmentMyAddressBinding
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.onBackPressed
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyAddressFragment : Fragment(R.layout.fragment_my_address) {
    private val bind by viewBinding(FragmentMyAddressBinding::bind)
    private val adapter by lazy { AddressListAdapter() }
    private val viewModel: UserAddressViewModel by viewModel()
    /**
     * Row of the most recent swipe, read by the dialog's No and cancel handlers; starts at 0 until
     * the first swipe.
     */
    private var selectedAddressPosition: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupListeners()
        setupViewModel()
    }

    override fun onResume() {
        // Clears the spinner that the add and edit handlers turned on before navigating away.
        bind.progressBar.visibility = View.GONE
        super.onResume()
    }


    private fun setupViewModel() = with(viewModel) {
        // A null list leaves the screen unchanged; an empty list shows the emptyList placeholder
        // and a non-empty one hides it.
        collect(onAddressList) { list ->
            list?.run {
                adapter.setupItems(list)
                bind.emptyList.visibility = if(list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        collect(loading) { isLoading ->
            bind.progressBar.isVisible = isLoading

        }
        // Any error emission shows the error screen, and no code here hides it again.
        collect(error) {
            bind.errorScreen.visibility = View.VISIBLE
        }
        // Called last so the list, loading and error collectors are already attached when results
        // arrive.
        getAddressList()
    }

    private fun setupView() {
        val layoutManager = LinearLayoutManager(requireContext())

        bind.addressList.layoutManager = layoutManager
        bind.addressList.adapter = adapter
    }

    private fun setupListeners() {
        bind.wrapper.onBackPressed = {
            onBackPressed()

        }
        bind.addLocation.setOnClickListener {
            bind.progressBar.visibility = View.VISIBLE
            findNavController()
                .navigate(R.id.action_myAddressFragment_to_addAddressFragment)
        }
        // The adapter hands back an address id, which is passed to the update screen under
        // "EXTRA_ADDRESS_ID".
        adapter.onClick = {
            bind.progressBar.visibility = View.VISIBLE
            findNavController()
                .navigate(
                    R.id.action_myAddressFragment_to_updateAddressFragment,
                    bundleOf("EXTRA_ADDRESS_ID" to it)
                )

        }

        DeleteAddressTouchHelper(adapter)
            .onVehicleSwiped {
                // Saved so the dialog's No and cancel handlers know which swiped row to rebind.
                selectedAddressPosition = it
                showConfirmDeleteAddressDialog(it)
            }
            .attachToRecyclerView(bind.addressList)

    }

    private fun showConfirmDeleteAddressDialog(position: Int) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.delete))
            .setMessage(getString(R.string.confirm_delete_address))
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                viewModel.onAddressList.value
                    ?.get(position)
                    ?.run {
                        // Yes looks up the address at the swiped position in the view model's
                        // current list and deletes it by id; a null list skips the delete.
                        viewModel.deleteAddress(this.id)
                    }
            }
            .setNegativeButton(getString(R.string.no)) { dialog, _ ->
                adapter.notifyItemChanged(selectedAddressPosition)
                dialog.dismiss()
            }
            .setOnCancelListener {
                // Back press or an outside tap rebinds the swiped row, the same as No, so it
                // slides back into view.
                adapter.notifyItemChanged(selectedAddressPosition)
            }.show()

    }


}
