/*
 * Shows the app version and three switches bound to stored preferences, and keeps the test
 * controls hidden until the entered text matches a string resource. Views are filled from prefs
 * first and listeners are added after, so every later switch change writes its preference at once.
 */
package com.bravenia.core.developer

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bravenia.core.BaseApp
import com.bravenia.core.R
import com.bravenia.core.databinding.FragmentDeveloperBinding
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.hideKeyboard
import com.bravenia.core.utils.PrefsDataStore
import com.bravenia.core.utils.isLocationTrackEnabled
import com.bravenia.core.utils.isModalForOrdersUsed
import com.bravenia.core.utils.isTestPref
import org.koin.android.ext.android.inject

class DeveloperFragment : Fragment(R.layout.fragment_developer) {

    /**
     * Bound through the fragment's view; setupViews and setupListeners run only from
     * onViewCreated, when that view exists.
     */
    private val bind by viewBinding(FragmentDeveloperBinding::bind)
    private val prefs by inject<PrefsDataStore>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    private fun setupViews() = with(bind) {
        // The cast requires the application class to extend BaseApp.
        version.text = (requireActivity().application as BaseApp).appVersion
        // Switches show the stored values before their listeners are set, so nothing is written
        // back here.
        useTestServer.isChecked = prefs.isTestPref()
        trackLocation.isChecked = prefs.isLocationTrackEnabled()
        useModalForOrders.isChecked = prefs.isModalForOrdersUsed()
        testViewContainer.isVisible = false
    }

    private fun setupListeners() = with(bind) {
        backButton.setOnClickListener { findNavController().navigateUp() }

        submit.setOnClickListener {
            hideKeyboard()
            // Each submit re-checks the whole field, so a wrong entry after a right one hides the
            // container again.
            testViewContainer.isVisible =
                password.text.toString() == getString(R.string.developer_password)
        }

        // Writes on every toggle, including toggles made from code.
        useTestServer.setOnCheckedChangeListener { _, isChecked ->
            prefs.putBoolean(PrefsDataStore.IS_TEST_PREF, isChecked)
        }
        trackLocation.setOnCheckedChangeListener { _, isChecked ->
            prefs.putBoolean(PrefsDataStore.IS_LOCATION_TRACKING_PREF, isChecked)
        }
        useModalForOrders.setOnCheckedChangeListener { _, isChecked ->
            prefs.putBoolean(PrefsDataStore.USE_MODAL_FOR_ORDERS, isChecked)
        }
    }
}
