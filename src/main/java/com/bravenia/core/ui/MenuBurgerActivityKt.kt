/*
 * Lets a fragment hand its menu button container and badge views to its hosting
 * MenuBurgerActivity.
 */
package com.bravenia.core.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.bravenia.core.R

fun Fragment.setupMenuBurgerButton() {
    // Nothing happens if the fragment view is not created, either view id is absent, or the
    // activity is another type.
    view?.findViewById<View>(R.id.menuButtonContainer)
        ?.let { container ->
            view?.findViewById<View>(R.id.menuButtonBadge)
                ?.let { badge ->
                    (activity as? MenuBurgerActivity)?.setupMenuBurgerButton(container, badge)
                }
        }
}
