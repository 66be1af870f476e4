/*
 * Screen where the user types the SMS code sent to the phone number passed in the fragment
 * arguments. On view creation it sets up the views, subscribes to the view model's flows, then
 * wires listeners. A fully entered code goes to validateCode. The result either updates the FCM
 * token and then opens home, or navigates to sign-up. A single countdown coroutine in timerJob
 * hides the resend button until it ends. Errors, too-many-requests responses, resend taps and the
 * back button all cancel or restart that same job.
 */
package com.bravenia.client.auth

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bravenia.client.R
import com.bravenia.client.auth.viewModel.AuthorizationViewModel
import com.bravenia.client.auth.viewModel.Navigate
import com.bravenia.client.databinding.FragmentVerifyPhoneNumberBinding
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.collect
import com.bravenia.core.ext.hideKeyboard
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.showKeyboard
import com.bravenia.core.ext.showSnack
import com.bravenia.partner.delivery.utils.common.colorize
import com.bravenia.partner.delivery.utils.common.setTextStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class VerifyPhoneNumberFragment : Fragment(R.layout.fragment_verify_phone_number) {

    private val bind by viewBinding(FragmentVerifyPhoneNumberBinding::bind)
    private val viewModel: AuthorizationViewModel by viewModel()
    /**
     * Null when the argument is missing or not a String, in which case resend and code entry do
     * nothing.
     */
    private val phone: String? by lazy { arguments?.get(EXTRA_PHONE) as? String }
    /**
     * Cleared once any validation result arrives, so a recreated view (for example after returning
     * from sign-up) shows resend at once instead of restarting the countdown.
     */
    private var firstLaunch = true
    /**
     * Only one countdown runs at a time; every restart cancels the previous job so two never write
     * the timer text together.
     */
    private var timerJob: Job? = null

    //region LIFECYCLE
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        setupViewModel()
        setupListeners()
    }
    //endregion

    //region SETUP
    private fun setupViews() {
        if (firstLaunch) {
            resetTimer()
        } else {
            timerJob?.cancel()
            bind.timerText.visibility = View.GONE
            bind.resendCode.visibility = View.VISIBLE
        }
        // Setting any listener makes the root clickable, so taps on empty space are consumed here
        // rather than passing to views beneath.
        requireView().setOnClickListener { }
        bind.phoneNumberTv.text = phone
        bind.smsCode.requestFocusOnFirstInput()
        showKeyboard()
    }

    private fun setupViewModel() {
        // On failure the input is marked as wrong and the countdown stops, letting the user
        // request a new code immediately.
        collect(viewModel.error) {
            hideKeyboard()
            bind.smsCode.showError(true)
            bind.timerText.visibility = View.GONE
            bind.resendCode.visibility = View.VISIBLE
            timerJob?.cancel()
        }
        collect(viewModel.onCodeValidated) {
            firstLaunch = false
            when (it) {
                // Sign-in is finished only after the token update, whose onFcmToken emission then
                // triggers openHome.
                Navigate.CompleteSignIn -> viewModel.updateFcmToken()
                Navigate.OpenSignUp ->
                    findNavController().navigate(R.id.action_verifyPhoneNumberFragment_to_signUpFragment)
                else -> Unit
            }
            // The input is cleared after every result, whatever the navigation outcome.
            bind.smsCode.reset()
        }
        collect(viewModel.onFcmToken) { openHome() }
        collect(viewModel.loading) { loading ->
            bind.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }
        // The server refused a new code, so the full waiting period starts again.
        collect(viewModel.onTooManyCodeRequests) {
            resetTimer()
            showSnack(R.string.too_many_requests)
        }
        collect(viewModel.onCodeSent) { }
    }

    private fun setupListeners() {
        bind.resendCode.setOnClickListener {
            phone?.let {
                viewModel.generateCaptchaAndSendCode(it)
                // Restarts the wait and clears the old code so the next full entry is validated
                // fresh.
                resetTimer()
                showKeyboard()
                bind.smsCode.reset()
                bind.smsCode.requestFocusOnFirstInput()
            }
        }
        bind.smsCode.onFullCodeEntered = { code ->
            phone?.let {
                hideKeyboard()
                viewModel.validateCode(it, code)
            }
        }
        bind.backButton.setOnClickListener {
            hideKeyboard()
            timerJob?.cancel()
            onBackPressed()
        }
    }

    // Counts down once per tick until a new code may be requested
    private fun resetTimer() {
        timerJob?.cancel()
        // Bound to the view lifecycle, so the countdown stops when the view is destroyed.
        timerJob = viewLifecycleOwner.lifecycleScope.launch {
            (0..SECONDS_UNTIL_NEXT_REQUEST)
                .asFlow()
                .onEach { delay(DELAY_UNTIL_NEXT_TICK) }
                .flowOn(Dispatchers.IO)
                .collect { seconds ->
                    val secondsUntilNextRequest = SECONDS_UNTIL_NEXT_REQUEST - seconds
                    // Values 0..45 are each emitted after a one-second delay, and remaining is 45
                    // minus the value. The text shows 45 down to 2. At value 44 (about 45 seconds
                    // in) remaining is 1, so resend appears and the value 45 is never reached.
                    if (secondsUntilNextRequest > 1) {
                        with(bind) {
                            timerText.visibility = View.VISIBLE
                            resendCode.visibility = View.GONE
                            val string = SpannableString(
                                getString(
                                    R.string.resend_code_in,
                                    secondsUntilNextRequest.toString()
                                )
                            )
                            // Only the number inside the message is coloured and made bold.
                            string.colorize(
                                secondsUntilNextRequest.toString(),
                                ContextCompat.getColor(requireContext(), R.color.button_violet)
                            )
                            string.setTextStyle(secondsUntilNextRequest.toString(), Typeface.BOLD)
                            timerText.text = string
                        }
                    } else {
                        with(bind) {
                            timerText.visibility = View.GONE
                            resendCode.visibility = View.VISIBLE
                        }
                        // Cancels the launch scope, which is timerJob itself, ending the flow
                        // early.
                        cancel()
                    }
                }
        }
    }

    private fun openHome() {
        // Slides the whole screen down by its own height before leaving.
        requireView().animate()
            .translationY(requireView().height.toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Replaces the entire navigation graph with the main one once the slide
                    // finishes.
                    findNavController().setGraph(R.navigation.main_navigation)
                }
            })
    }
    //endregion

    companion object {
        private const val SECONDS_UNTIL_NEXT_REQUEST = 45
        private const val DELAY_UNTIL_NEXT_TICK = 1_000L
        /**
         * Argument key under which the caller must put the phone number as a String.
         */
        const val EXTRA_PHONE = "PHONE"
    }
}
