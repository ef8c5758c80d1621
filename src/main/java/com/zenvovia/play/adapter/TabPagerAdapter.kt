/*
 * Serves prebuilt fragments to an activity's ViewPager2: the page count is the list size, and each
 * position returns the fragment at that index.
 */
package com.zenvovia.play.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(
    activity: FragmentActivity,
    private val fragments: List<Fragment>, // 传入 Fragment 列表
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
