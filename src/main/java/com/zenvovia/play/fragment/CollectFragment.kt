/*
 * A screen that lists collected dramas. It sends show and click events, and opens the player from
 * the item's saved episode with source "collection". The list comes from the view model's
 * collectAll flow and is switched to an empty view when there are no items.
 */
package com.zenvovia.play.fragment

import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.adapter.CollectAdapter
import com.zenvovia.play.base.BaseVMFragment
import com.zenvovia.play.databinding.FragmentCollectionBinding
import com.zenvovia.play.report.CollectPageReport
import com.zenvovia.play.viewmodel.CollectViewModel

import kotlinx.coroutines.launch

class CollectFragment : BaseVMFragment<FragmentCollectionBinding, CollectViewModel>() {

    override fun inflateBinding(inflater: LayoutInflater): FragmentCollectionBinding {
        return FragmentCollectionBinding.inflate(inflater)
    }

    override fun getViewModelClass(): Class<CollectViewModel> =
        CollectViewModel::class.java

    lateinit var adapter: CollectAdapter

    override fun initView() {
        adapter = CollectAdapter()
        binding.recyclerView.adapter = adapter
        // The clicked item is loaded into the report helper before "drama_click" is sent, and only
        // then is the player started if an activity is present.
        adapter.setOnItemClickListener { item, _ ->
            val reportHelper = CollectPageReport
            reportHelper.resetData(item)
            reportHelper.report("drama_click")
            activity?.let {
                ActivityPlayer.start(
                    it,
                    item.code,
                    item.type,
                    "collection",
                    item.currentEP
                )
            }
        }
    }

    override fun registerObserver() {
        // Each emission replaces the whole adapter list; lifecycleScope ends the collection when
        // the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            viewModel.collectAll.collect {
                adapter.refreshData(it)

                // An empty list hides the list and shows noDataView; any item reverses both.
                binding.recyclerView.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                binding.noDataView.visibility = if (it.isNotEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onVisibleShow() {
        super.onVisibleShow()
        CollectPageReport.report("collection_show")
    }
}
