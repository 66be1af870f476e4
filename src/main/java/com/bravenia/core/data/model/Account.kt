/*
 * Marker interface with no members, for types to implement as an account.
 */
package com.bravenia.core.data.model

interface Account
