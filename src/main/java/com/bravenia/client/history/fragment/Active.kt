/*
 * Defines three stage display states, each pairing a stage icon drawable with color resources for
 * its line and its text.
 */
package com.bravenia.client.history.fragment

import com.bravenia.client.R

enum class Active(val image: Int, val lineColor: Int, val textColor: Int) {
    DONE(R.drawable.ic_completed_stage, R.color.button_violet, R.color.home_gray),
    ACTIVE(R.drawable.ic_preparing, R.color.gray_bg_trasparent, R.color.text_color),
    WAIT(R.drawable.ic_not_selected_stage, R.color.gray_bg_trasparent, R.color.home_gray)
}
