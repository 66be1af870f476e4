/*
 * Navigation targets as singleton objects, so a when over Navigate can be exhaustive.
 */
package com.bravenia.client.auth.viewModel

sealed class Navigate {
    object OpenSignUp : Navigate()
    object CompleteSignIn : Navigate()
}
