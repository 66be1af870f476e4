/*
 * Backs a two-page ViewPager2 with fragments: page 0 is OrderHistoryFragment and page 1 is
 * ProductOrderHistoryFragment, each created when the pager requests it.
 */
package com.bravenia.client.history.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bravenia.client.history.fragment.OrderHistoryFragment
import com.bravenia.client.history.fragment.ProductOrderHistoryFragment

class ViewPagerAdapter(
    fragment: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragment, lifecycle) {

    /**
     * This count must match the positions handled in createFragment, because any other position
     * falls back to an empty Fragment.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> OrderHistoryFragment()
            1 -> ProductOrderHistoryFragment()
            else -> Fragment()
        }
    }
}
