/*
 * Abstract base activity for screens that wire up a menu button and its badge.
 */
package com.bravenia.core.ui

import android.view.View
import com.bravenia.core.BaseActivity

abstract class MenuBurgerActivity: BaseActivity() {

    abstract fun setupMenuBurgerButton(container: View, badge: View)

}
