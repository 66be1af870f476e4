/*
 * Shows a success screen that returns to home when the back button is tapped or, failing that,
 * after a fixed pause, both through the same navigation action.
 */
package com.bravenia.client.delivery.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentSuccessBinding
import com.bravenia.core.delegate.viewBinding
import kotlinx.coroutines.delay

class SuccessFragment : Fragment(R.layout.fragment_success) {

    private val bind by viewBinding(FragmentSuccessBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        redirect()
    }

    private fun setupListeners() {
        with(bind) {
            backButton.setOnClickListener {
                findNavController().navigate(R.id.action_successFragment_to_homeFragment)
            }
        }
    }

    // Returns to the home screen automatically after a short pause.
    private fun redirect() {
        // Runs only while the fragment is at least STARTED, so a trip to the background holds back
        // the navigation until the fragment is visible again.
        lifecycleScope.launchWhenStarted {
            delay(DELAY_BEFORE_REDIRECT)
            findNavController().navigate(R.id.action_successFragment_to_homeFragment)
        }
    }

    companion object {
        /**
         * Three seconds, given in milliseconds as delay expects.
         */
        private const val DELAY_BEFORE_REDIRECT = 3000L
    }
}
