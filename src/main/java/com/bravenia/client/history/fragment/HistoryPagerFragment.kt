/*
 * Hosts a two-tab pager of history pages, styles each tab's title through a custom TextView, and
 * keeps a separate wrapper progress value for each tab. Setup in onViewCreated attaches the
 * adapter and mediator, replaces tab views, and registers a selection listener. That listener
 * saves the wrapper's progress under the outgoing tab's title and restores the incoming tab's
 * saved value. The pause/resume flag lets a single unselect event pass without saving after the
 * screen is resumed.
 */
package com.bravenia.client.history.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bravenia.client.R
import com.bravenia.client.databinding.FragmentHistoryPagerBinding
import com.bravenia.client.history.adapter.ViewPagerAdapter
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.onBackPressed

class HistoryPagerFragment : Fragment(R.layout.fragment_history_pager) {

    private val bind by viewBinding(FragmentHistoryPagerBinding::bind)

    private var adapter: ViewPagerAdapter? = null

    // Set on pause so the tab change caused by returning to this screen doesn't overwrite saved progress
    private var backFromDetailsUnselected = false

    /**
     * Keyed by tab title text. A tab that has never been unselected has no entry, so selecting it
     * sets progress to 0f.
     */
    private val animationProgressForTabs = hashMapOf<String, Float>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        setupListeners()
    }

    override fun onPause() {
        backFromDetailsUnselected = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Posted so the check runs after the tab layout has settled. The flag is cleared only when
        // the first tab is selected; otherwise it stays set and the next unselect skips one save.
        bind.tabLayout.post {
            if (bind.tabLayout.selectedTabPosition == 0) backFromDetailsUnselected = false
        }
    }

    private fun setupViewPager() {
        adapter = ViewPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

        bind.pager.adapter = adapter

        // Titles come from the position; any position other than 0 or 1 gets no text.
        TabLayoutMediator(bind.tabLayout, bind.pager) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.express_delivery)
                1 -> tab.text = getString(R.string.food)
            }
        }.attach()

        // Runs after attach() so the tabs exist and already carry their titles, which are copied
        // into the custom views.
        for (index in 0 until bind.tabLayout.tabCount) {
            bind.tabLayout.getTabAt(index)?.let {
                it.customView = TextView(requireContext())
                it.customView!!.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.customView!!.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                (it.customView as TextView).text = it.text
                if (it.isSelected)
                    setupTabTitle(it, Typeface.BOLD, R.color.text_color)
                else
                    setupTabTitle(it, Typeface.NORMAL, R.color.home_gray)
                (it.customView as TextView).textSize = 16f
            }
        }

        bind.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setupTabTitle(tab, Typeface.BOLD, R.color.text_color)
                // Restores the value saved when this tab was last left, falling back to 0f.
                bind.wrapper.progress = animationProgressForTabs[tab?.text] ?: 0f
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setupTabTitle(tab, Typeface.NORMAL, R.color.home_gray)
                // Example: leaving the food tab at progress 0.4 stores 0.4 under its title, unless
                // the flag is set. In that case nothing is stored and the flag is reset.
                if (!backFromDetailsUnselected)
                    animationProgressForTabs[tab?.text.toString()] = bind.wrapper.progress
                else
                    backFromDetailsUnselected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    private fun setupTabTitle(
        tab: TabLayout.Tab?,
        fontWeight: Int,
        textColorRes: Int
    ) {
        (tab?.customView as? TextView)?.let {
            // Deferred to the view's message queue, so the style is applied after already queued
            // view work.
            it.post {
                it.setTypeface(null, fontWeight)
                it.setTextColor(ContextCompat.getColor(requireContext(), textColorRes))
            }
        }
    }

    private fun setupListeners() {
        // Back presses reported by the wrapper are forwarded to the onBackPressed extension.
        bind.wrapper.onBackPressed = { onBackPressed() }
    }
}
