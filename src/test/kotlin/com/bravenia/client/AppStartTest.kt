/*
 * Checks that a launch with no stored sign-in ends on the sign-in screen, inside the auth
 * navigation graph, with its phone field and continue button present.
 */
package com.bravenia.client

import androidx.navigation.findNavController
import com.bravenia.core.view.button.LoadingButton
import com.bravenia.core.view.edittext.PhonePickerEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val appRule = AppRule()

    @Test
    fun `J1 a fresh install starts on the sign-in screen`() {
        val activity = appRule.launchMain()
        val nav = activity.findNavController(R.id.navHostFragment)
        // Navigation settles after setup returns, so the test polls instead of asserting right
        // away.
        waitUntil { nav.currentDestination?.id == R.id.signInFragment }

        assertNotNull(activity.findViewById<PhonePickerEditText>(R.id.phoneNumberEt))
        assertNotNull(activity.findViewById<LoadingButton>(R.id.continueButton))
        assertEquals(R.id.auth_navigation, nav.graph.id)
    }
}
