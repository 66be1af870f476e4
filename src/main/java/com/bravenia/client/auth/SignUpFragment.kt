/*
 * Runs the sign-up screen: it collects first name, last name and email, checks them locally, and
 * passes a Registration to AuthorizationViewModel. The view model's streams drive the UI: loading
 * switches the continue button's progress state, errors appear as a snackbar, and an onFcmToken
 * emission starts the exit animation. After that animation, the navigation graph is swapped for
 * main_navigation. Observers are registered before the click listeners in onViewCreated.
 */
package com.bravenia.client.auth

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bravenia.client.R
import com.bravenia.client.auth.viewModel.AuthorizationViewModel
import com.bravenia.core.data.model.Registration
import com.bravenia.core.databinding.FragmentSignUpBinding
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.hideKeyboard
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.showSnack
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpFragment : Fragment(R.layout.fragment_sign_up) {

    private val bind by viewBinding(FragmentSignUpBinding::bind)
    private val viewModel: AuthorizationViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewsModel()
        setupListeners()
    }

    private fun setupViewsModel() {
        collect(viewModel.onFcmToken) { openHome() }
        collect(viewModel.error, this::showSnack)
        collect(viewModel.loading) { bind.continueButton.showLoading(it) }
    }

    private fun setupListeners() {
        bind.continueButton.setOnClickListener {
            hideKeyboard()
            // The request is built and sent only when every field passes validation.
            if (validate()) {
                val request = Registration(
                    firstName = bind.firstName.getText(),
                    lastName = bind.lastName.getText(),
                    email = bind.email.getText()
                )
                viewModel.register(request)
            }
        }

        bind.backButton.setOnClickListener { onBackPressed() }
    }



    private fun openHome() {
        // Slides the whole view down by its own height. The graph is replaced only once the
        // animation ends, so the slide is visible before this screen is removed.
        requireView().animate().translationY(requireView().height.toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                findNavController().setGraph(R.navigation.main_navigation)
            }
        })
    }

    /**
     * Every field is checked rather than stopping at the first failure, so all errors show at
     * once.
     */
    private fun validate(): Boolean {
        var valid = true

        if (bind.firstName.getText().isEmpty()) {
            valid = false
            bind.firstName.showError(true, getString(R.string.first_name_required))
        }

        if (bind.lastName.getText().isEmpty()) {
            valid = false
            bind.lastName.showError(true, getString(R.string.last_name_required))
        }

        when {
            // At most one email error is shown, and emptiness wins: "" gets the required message,
            // while "abc" reaches the pattern check and gets the format message.
            bind.email.getText().isNullOrEmpty() -> {
                valid = false
                bind.email.showError(true, getString(R.string.email_required))
            }
            !Patterns.EMAIL_ADDRESS.matcher(bind.email.getText()).matches() -> {
                valid = false
                bind.email.showError(true, getString(R.string.wrong_email_format))
            }
        }

        return valid
    }

}
