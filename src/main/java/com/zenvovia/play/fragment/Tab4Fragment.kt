/*
 * Profile tab screen that sends an analytics event through BmReport on each menu tap and page
 * show, then opens the language, history, collection, privacy or player screens. initView wires
 * the menu buttons and creates the history adapter. registerObserver then feeds it every list
 * emitted by the view model's historyTen flow. The adapter field is set only in initView, so
 * initView must run before registerObserver collects any data.
 */
package com.zenvovia.play.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.activity.ActivityHistory
import com.zenvovia.play.activity.ActivityLang
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.adapter.HistoryMineAdapter
import com.zenvovia.play.base.BaseVMFragment
import com.zenvovia.play.databinding.FragmentTab4Binding
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.viewmodel.HistoryViewModel
import kotlinx.coroutines.launch

class Tab4Fragment : BaseVMFragment<FragmentTab4Binding, HistoryViewModel>() {

    /**
     * Assigned only inside initView, and only when the fragment has an activity; the collector in
     * registerObserver writes to it without a check.
     */
    lateinit var adapter: HistoryMineAdapter

    companion object {
        /**
         * Attaches an empty Bundle as arguments, so callers always get a fragment with non-null
         * arguments.
         */
        fun newInstance(): Tab4Fragment {
            val args = Bundle()
            val fragment = Tab4Fragment()
            fragment.arguments = args
            return fragment
        }

        const val TAG = "Tab4Fragment"
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentTab4Binding {
        return FragmentTab4Binding.inflate(inflater)
    }

    override fun getViewModelClass(): Class<HistoryViewModel> {
        return HistoryViewModel::class.java
    }

    override fun initView() {
        // Every listener captures the host activity as ctx; with no activity attached, no listener
        // and no adapter are set up.
        activity?.also { ctx ->
            binding.apply {
                mineLanguage.setOnClickListener {
                    BmReport.report_profile("language_click")
                    ActivityLang.start(ctx)
                }
                mineHistory.setOnClickListener {
                    BmReport.report_profile("history_click")
                    ActivityHistory.start(ctx)
                }
                // Opens the same history screen in collection mode, and unlike the other entries
                // sends no report.
                mineCollect.setOnClickListener {
                    ActivityHistory.start(ctx, collect = true)
                }

                minePrivacy.setOnClickListener {
                    BmReport.report_profile("privacy_click")
                    // Starting the view intent can throw, for example when no installed app
                    // handles it; the catch keeps the tap from crashing the screen.
                    try {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        val url = "https://privacy.example/"
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.message
                    }
                }

                adapter = HistoryMineAdapter()
                historyList.adapter = adapter
                // Reports the item code, or an empty string when it is null, then opens the player
                // tagged "history_profile" at the saved episode and play time.
                adapter.setOnItemClickListener { item, _ ->
                    BmReport.report_profile("drama_click", item.code ?: "")
                    ActivityPlayer.start(
                        ctx,
                        item.code,
                        item.type,
                        "history_profile",
                        item.currentEP,
                        item.currentPlayTime
                    )
                }
            }
        }
    }


    override fun registerObserver() {
        lifecycleScope.launch {
            viewModel.historyTen.collect { data ->
                adapter.refreshData(data)
                // The list is hidden when the emitted data is null or empty, so an empty history
                // shows no blank list.
                binding.historyList.isVisible = !data.isNullOrEmpty()
            }
        }
    }

    override fun onVisibleShow() {
        super.onVisibleShow()
        // Sends page_show each time the base fragment signals the page became visible.
        BmReport.report_profile("page_show")
    }
}
