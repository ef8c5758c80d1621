package com.zenvovia.play.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.zenvovia.play.base.BaseVBActivity
import com.zenvovia.play.databinding.ActivityHistoryBinding
import com.zenvovia.play.fragment.HistoryFragment
import com.zenvovia.play.manager.BackHomeManager
import com.zenvovia.play.report.CollectPageReport
import com.zenvovia.play.utils.ext.fitSystemUiWithMargin

class ActivityHistory: BaseVBActivity<ActivityHistoryBinding>() {
    companion object{
        const val TAG = "ActivityHistory"
        /**
         * No new-task flag is set, so the context passed in has to be one that can start an
         * activity directly.
         */
        fun start(context: Context){
            val intent = Intent(context, ActivityHistory::class.java)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun inflateBinding(inflater: LayoutInflater): ActivityHistoryBinding {
        return ActivityHistoryBinding.inflate(inflater)
    }

    override fun initView() {
        binding.titleRl.fitSystemUiWithMargin()
        binding.back.setOnClickListener {
            finish()
        }
        // commitAllowingStateLoss keeps the transaction from throwing if the activity state has
        // already been saved.
        supportFragmentManager
            .beginTransaction()
            .add(binding.container.id,HistoryFragment("history_profile"))
            .commitAllowingStateLoss()
        CollectPageReport.report("history_show")
        // Records the profile page as the last page for BackHomeManager.
        BackHomeManager.setLastPage("mine")
    }
}
