package com.zenvovia.play.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.zenvovia.play.base.BaseVBActivity
import com.zenvovia.play.databinding.ActivityHistoryBinding
import com.zenvovia.play.fragment.HistoryFragment
import com.zenvovia.play.fragment.Tab3Fragment
import androidx.core.view.isVisible
import com.zenvovia.play.manager.BackHomeManager
import com.zenvovia.play.report.CollectPageReport
import com.zenvovia.play.utils.ext.fitSystemUiWithMargin

class ActivityHistory: BaseVBActivity<ActivityHistoryBinding>() {
    companion object{
        const val TAG = "ActivityHistory"
        /**
         * No new-task flag is set, so the context passed in has to be one that can start an
         * activity directly. With collect set it opens the collection pages (My list and History)
         * that the profile's collection entry leads to.
         */
        fun start(context: Context, collect: Boolean = false){
            val intent = Intent(context, ActivityHistory::class.java)
            intent.putExtra("collect", collect)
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
        val collect = intent.getBooleanExtra("collect", false)
        // Tab3Fragment brings its own tab row, so the history title bar is hidden for it.
        binding.titleRl.isVisible = !collect
        binding.titleRl.fitSystemUiWithMargin()
        binding.back.setOnClickListener {
            finish()
        }
        // commitAllowingStateLoss keeps the transaction from throwing if the activity state has
        // already been saved.
        supportFragmentManager
            .beginTransaction()
            .add(binding.container.id, if (collect) Tab3Fragment.newInstance() else HistoryFragment("history_profile"))
            .commitAllowingStateLoss()
        if (!collect) CollectPageReport.report("history_show")
        // Records the profile page as the last page for BackHomeManager.
        BackHomeManager.setLastPage("mine")
    }
}
