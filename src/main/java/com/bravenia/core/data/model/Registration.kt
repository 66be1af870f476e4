package com.bravenia.core.data.model

/**
 * Sign-up and profile fields. The repositories build the request from these three values
 * themselves, so no JSON names are declared here.
 */
data class Registration(
    val firstName: String,
    val lastName: String,
    val email: String
)
