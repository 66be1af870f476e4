/*
 * Settings screen that shows the current language's flag and offers sign-out, language choice and
 * account deletion. Sign-out and deletion both call the view model's clear and then replace the
 * navigation graph with the auth graph. Sign-out does this at once, but deletion waits until
 * onAccountDeleted emits after the confirmed request succeeds. View model errors are shown as a
 * snackbar.
 */
package com.bravenia.client.settings.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentSettingsBinding
import com.bravenia.client.settings.viewmodel.SettingsViewModel
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.showSnack
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    private val bind by viewBinding(FragmentSettingsBinding::bind)
    private val viewModel: SettingsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupView()
        setupViewModel()
    }

    private fun setupView() {
        bind.langImg.setImageResource(viewModel.getCurrentLanguage().flag)
    }

    private fun setupViewModel() {
        collect(viewModel.onAccountDeleted) {
            viewModel.clear()
            // Replacing the graph starts the auth flow fresh, so back navigation cannot return to
            // settings once the session data is cleared.
            findNavController().setGraph(R.navigation.auth_navigation)
        }
        collect(viewModel.error, ::showSnack)
    }

    private fun setupListeners() {
        bind.signOut.setOnClickListener {
            // The loading state is never reset here, because the screen is left right after the
            // graph is swapped.
            bind.signOut.showLoading()
            viewModel.clear()
            findNavController().setGraph(R.navigation.auth_navigation)
        }
        bind.wrapper.onBackPressed = {
            onBackPressed()
        }
        bind.language.setOnClickListener {
            (ChooseLanguageDialogFragment()).show(
                parentFragmentManager,
                "ChooseLanguageDialogFragment"
            )
        }
        // Nothing is deleted until the positive button is pressed, and the outcome comes back
        // through the flows collected in setupViewModel.
        bind.deleteAccount.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.attention)
                .setMessage(R.string.delete_account_confirm)
                .setPositiveButton(R.string.ok) { _, _ ->
                    viewModel.deleteAccount()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }
}
