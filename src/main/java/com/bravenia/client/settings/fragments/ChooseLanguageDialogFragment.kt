/*
 * Shows the language options as a bottom sheet that opens fully expanded inside a transparent
 * container. Once the view exists, the option matching the saved language is checked and each
 * option gets a click handler. Picking an option always closes the sheet. Only a language
 * different from the saved one is stored, by its short name, before the activity restarts.
 */
package com.bravenia.client.settings.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentChooseLanguageBinding
import com.bravenia.client.settings.viewmodel.SettingsViewModel
import com.bravenia.client.settings.viewmodel.SettingsViewModel.Languages
import com.bravenia.core.delegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * English, Latvian or Russian. A new choice is saved and the activity is recreated, so
 * BaseActivity applies the saved locale.
 */
class ChooseLanguageDialogFragment : BottomSheetDialogFragment() {

    private val bind by viewBinding(FragmentChooseLanguageBinding::bind)

    private val viewModel: SettingsViewModel by viewModel()

    companion object {
        const val TAG = "ChooseLanguageDialogFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentChooseLanguageBinding.inflate(inflater, container, false).root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // The sheet container exists only after the dialog is shown, so its background and
            // state are set in the show listener.
            setOnShowListener { dialog ->
                (dialog as BottomSheetDialog)
                    .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
                        setBackgroundResource(android.R.color.transparent)
                        // Expanding at once keeps the sheet from stopping at its peek height.
                        BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
                    }
            }
        }
    }

    /**
     * This style is also passed to the BottomSheetDialog built in onCreateDialog.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupListeners()
    }

    private fun setupView() {
        // At most one option is checked; if the saved language is none of the three, none is.
        val current = viewModel.getCurrentLanguage()
        bind.english.isChecked = current == Languages.ENGLISH
        bind.latvian.isChecked = current == Languages.LATVIAN
        bind.russian.isChecked = current == Languages.RUSSIAN
    }

    private fun setupListeners() {
        // Tapping the top line closes the sheet without a choice.
        bind.topLine.setOnClickListener { dismiss() }
        bind.english.setOnClickListener { choose(Languages.ENGLISH) }
        bind.latvian.setOnClickListener { choose(Languages.LATVIAN) }
        bind.russian.setOnClickListener { choose(Languages.RUSSIAN) }
    }

    private fun choose(language: Languages) {
        // The activity is taken while the fragment is still attached, before dismiss, so it is at
        // hand for recreate.
        val activity = requireActivity()
        dismiss()
        // Choosing the current language again changes nothing.
        if (language == viewModel.getCurrentLanguage()) return
        viewModel.saveLanguage(language.shortName)
        activity.recreate()
    }
}
