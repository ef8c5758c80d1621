/*
 * Shows two tabs, a saved list and a history list, in a ViewPager2 linked to a TabLayout. Titles
 * are matched to pages by position, so their order must follow the pager adapter's pages.
 * Selecting page 1 reports the history view, and each visible show reports the page.
 */
package com.zenvovia.play.fragment

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewpager2.widget.ViewPager2
import com.zenvovia.play.R
import com.zenvovia.play.adapter.Tab3PagerAdapter
import com.zenvovia.play.base.BaseVBFragment
import com.zenvovia.play.databinding.FragmentTab3Binding
import com.zenvovia.play.report.CollectPageReport
import com.zenvovia.play.utils.ext.fitSystemUiWithMargin
import com.google.android.material.tabs.TabLayoutMediator

class Tab3Fragment : BaseVBFragment<FragmentTab3Binding>() {

    companion object {

        const val TAG = "Tab3Fragment"

        fun newInstance(): Tab3Fragment {
            val fragment = Tab3Fragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentTab3Binding {
        return FragmentTab3Binding.inflate(inflater)
    }

    private lateinit var pagerAdapter: Tab3PagerAdapter

    override fun initView() {

        binding.tabLayout.fitSystemUiWithMargin()

        val titles = listOf(getString(R.string.my_list), getString(R.string.history))

        pagerAdapter = Tab3PagerAdapter(this)

        binding.viewPager.adapter = pagerAdapter

        binding.viewPager.isUserInputEnabled = true

        binding.viewPager.offscreenPageLimit = 1

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position : Int) {
                if (position == 1){
                    CollectPageReport.report("history_show")
                }
            }
        })


        // attach requires the pager to already have its adapter, which is why it comes last.
        // Titles are taken by index, so the adapter must not expose more than two pages.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager,
        ) { tab, position ->
            tab.text = titles[position]
        }.attach()

    }

    override fun onVisibleShow() {
        super.onVisibleShow()
        CollectPageReport.report("show")
    }
}
