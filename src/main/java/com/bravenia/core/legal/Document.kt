/*
 * Pairs each legal document with string resource ids for its display title and its web address.
 */
package com.bravenia.core.legal

import com.bravenia.core.R

enum class Document(val text: Int, val url: Int) {

    PRIVACY_POLICY(R.string.privacy_policy, R.string.privacy_policy_url),
    TERMS_POLICY(R.string.terms_policy, R.string.terms_policy_url),
    COOKIE_POLICY(R.string.cookie_policy, R.string.cookie_policy_url)
}
