/*
 * Provides a two-page pager: position 0 creates a new CollectFragment, and any other position
 * creates a new HistoryFragment.
 */
package com.zenvovia.play.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenvovia.play.fragment.CollectFragment
import com.zenvovia.play.fragment.HistoryFragment

class Tab3PagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> CollectFragment()
            else -> HistoryFragment()
        }
    }

}
