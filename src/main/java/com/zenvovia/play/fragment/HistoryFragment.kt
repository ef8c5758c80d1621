/*
 * Lists playback history from HistoryViewModel.historyAll, showing a placeholder when the list is
 * empty, and on tap opens ActivityPlayer at the entry's saved episode and play time. initView
 * creates the adapter that registerObserver's collector fills, so initView must run first. The
 * constructor argument is kept as source and passed to the player.
 */
package com.zenvovia.play.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.adapter.HistoryAdapter
import com.zenvovia.play.base.BaseVMFragment
import com.zenvovia.play.databinding.FragmentHistoryBinding
import com.zenvovia.play.report.CollectPageReport
import com.zenvovia.play.viewmodel.HistoryViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class HistoryFragment(from: String = "history_collection") :
    BaseVMFragment<FragmentHistoryBinding, HistoryViewModel>() {
    override fun inflateBinding(inflater: LayoutInflater): FragmentHistoryBinding {
        return FragmentHistoryBinding.inflate(inflater)
    }

    override fun getViewModelClass(): Class<HistoryViewModel> =
        HistoryViewModel::class.java

    override fun initView() {
        adapter = HistoryAdapter()
        binding.recyclerView.adapter = adapter
        // Reports the click before launching; if the fragment has no activity, the report still
        // happens but nothing opens.
        adapter.setOnItemClickListener { entry, position ->
            CollectPageReport.resetHistory(entry)
            CollectPageReport.report("drama_click")

            activity?.let {
                ActivityPlayer.start(
                    it,
                    entry.code,
                    entry.type,
                    source,
                    entry.currentEP,
                    entry.currentPlayTime,
                )
            }
        }
    }

    override fun registerObserver() {
        lifecycleScope.launch {
            // Each emission replaces the adapter's data; collection lives in the fragment's
            // lifecycleScope.
            viewModel.historyAll.collect(FlowCollector { entries ->
                adapter.refreshData(entries)
                // Show the empty placeholder instead of the list when there is no history
                binding.recyclerView.visibility = if (entries.isEmpty()) View.GONE else View.VISIBLE
                binding.noDataView.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
            })
        }
    }

    /**
     * Touching it before initView throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: HistoryAdapter
    var source: String = ""

    init {
        // Defaults to "history_collection" when no argument is given.
        source = from
    }
}
