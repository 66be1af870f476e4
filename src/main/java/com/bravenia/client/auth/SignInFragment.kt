/*
 * Runs a phone-number sign-in screen. It shows the terms text as tappable links and shows the
 * continue button only while the number field has text. Tapping continue asks the view model to
 * send a code for a valid number. The view model's loading, error and code-sent flows drive the
 * button spinner, a snackbar and navigation to the verification screen, which gets the view
 * model's phone under "PHONE". Logo taps go to the developer tools, whose callback opens the
 * developer screen.
 */
package com.bravenia.client.auth

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bravenia.client.R
import com.bravenia.client.auth.viewModel.AuthorizationViewModel
import com.bravenia.client.databinding.FragmentSignInBinding
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.developer.DeveloperTools
import com.bravenia.core.ext.animatedChangeAlpha
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.hideKeyboard
import com.bravenia.core.ext.launch
import com.bravenia.core.ext.removeLinksUnderline
import com.bravenia.core.ext.showSnack
import kotlinx.coroutines.delay
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignInFragment : Fragment(R.layout.fragment_sign_in) {
    private val bind by viewBinding(FragmentSignInBinding::bind)
    private val viewModel by viewModel<AuthorizationViewModel>()
    private val developerTools by inject<DeveloperTools>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupViewModel()
        setupListeners()
    }

    private fun setupViews() {
        // The format string is filled with two URL and label pairs, privacy first and then terms;
        // legacy HTML mode turns them into link spans.
        bind.termsOfUse.text = HtmlCompat.fromHtml(
            getString(
                R.string.term_of_service,
                getString(R.string.privacy_policy_url),
                getString(R.string.privacy),
                getString(R.string.terms_policy_url),
                getString(R.string.terms_of_use)
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        bind.termsOfUse.removeLinksUnderline()
        // Without this movement method the link spans render but do not react to taps.
        bind.termsOfUse.movementMethod = LinkMovementMethod.getInstance()
        // The starting visibility follows the same rule as the text-change handler, so a number
        // already in the field shows the button.
        bind.continueButton.visibility =
            if (bind.phoneNumberEt.text?.isNotEmpty() ?: false) View.VISIBLE else View.GONE
    }

    private fun setupViewModel() {
        collect(viewModel.loading) { isLoading ->
            bind.continueButton.showLoading(isLoading)
        }

        collect(viewModel.error) { error ->
            showSnack(error)
        }

        // The arguments use viewModel.phone rather than the field, so the next screen gets the
        // number the view model sent the code to.
        collect(viewModel.onCodeSent) {
            val args = bundleOf(
                "PHONE" to viewModel.phone
            )
            findNavController().navigate(
                R.id.action_signInFragment_to_verifyPhoneNumberFragment,
                args
            )
        }
    }

    private fun setupListeners() {
        bind.continueButton.setOnClickListener {
            hideKeyboard()
            if (bind.phoneNumberEt.isValid) {
                val phone = bind.phoneNumberEt.fullNumber
                viewModel.generateCaptchaAndSendCode(phone)
            } else {
                // An invalid number never reaches the view model; the field shows the error
                // itself.
                bind.phoneNumberEt.showError(true, getString(R.string.please_enter_a_valid_phone_number))
            }
        }

        bind.phoneNumberEt.onTextChanged = {
            val phoneNumberNotEmpty = bind.phoneNumberEt.text?.isNotEmpty() ?: false
            val viewVisibility = bind.continueButton.isVisible
            val animate = (viewVisibility && !phoneNumberNotEmpty) || (!viewVisibility && phoneNumberNotEmpty)
            launch {
                if (animate) {
                    bind.continueButton.animatedChangeAlpha(
                        phoneNumberNotEmpty,
                        if (phoneNumberNotEmpty) 500L else 100L
                    )
                    delay(100)
                    bind.scrollView.smoothScrollTo(0, bind.root.bottom)
                }
            }
        }

        bind.braveniaLogo.setOnClickListener { developerTools.addClick() }
        // This callback is set on the injected tools, and addClick above is the only input this
        // screen feeds them.
        developerTools.onClicksReached = {
            findNavController().navigate(R.id.action_signInFragment_to_developerFragment)
        }
    }

}
