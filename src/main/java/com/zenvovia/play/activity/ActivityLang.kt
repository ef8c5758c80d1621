/*
 * Shows the language list with the stored language marked. Tapping a different entry saves it,
 * reports it, reapplies the locale to the application context, clears the cached drama list and
 * passes the new content language to the short-play SDK. It then restarts the app from the splash
 * screen in a fresh task.
 */
package com.zenvovia.play.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.shortplay.api.PSSDK
import com.zenvovia.play.MyApp
import com.zenvovia.play.adapter.LangAdapter
import com.zenvovia.play.base.BaseVBActivity
import com.zenvovia.play.beans.LanguageBean
import com.zenvovia.play.databinding.ActivityLangBinding
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.utils.LangUtil
import com.zenvovia.play.utils.ext.fitSystemUiWithMargin

class ActivityLang : BaseVBActivity<ActivityLangBinding>() {
    val TAG = "ActivityLang"
    companion object{
        const val TAG = "ActivityLang"
        fun start(context: Context){
            val intent = Intent(context, ActivityLang::class.java)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
    override fun inflateBinding(inflater: LayoutInflater): ActivityLangBinding {
        return ActivityLangBinding.inflate(inflater)
    }

    override fun initView()  {
        binding.titleRl.fitSystemUiWithMargin()

        var adapter = LangAdapter()
        binding.back.setOnClickListener {
            finish()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL,false)
        binding.recyclerView.adapter = adapter
        var list = ArrayList<LanguageBean>()
        // The entries are copied into a new list, but the beans are the same objects, so areChoose
        // changes stay on the LangUtil entries.
        list.addAll(LangUtil.languages)
        LangUtil.getLanguage().let{log->
            var curChoose = 0
            list[0].areChoose = true
            // Every entry's flag is reset here, so only the one whose code equals the stored
            // language stays selected, and curChoose holds its index.
            list.forEachIndexed { index, languageBean ->
                if (languageBean.code == log){
                    curChoose = index
                    languageBean.areChoose = true
                }else{
                    languageBean.areChoose = false
                }
            }
            adapter.refreshData(list)
            adapter.setOnItemClickListener { languageBean, i ->
                if(!languageBean.areChoose){
                    adapter.getItem(curChoose)?.areChoose = false
                    adapter.notifyItemChanged(curChoose)
                    languageBean.areChoose = true
                    adapter.notifyItemChanged(i)
                    languageBean.toString()
                    LangUtil.setLanguage(languageBean.code)
                    BmReport.report_language("confirm",languageBean.code)
                    LangUtil.updateLanguageConfig(MyApp.mInstance.applicationContext)
                    // Cached dramas were loaded in the old language, so they are dropped to force
                    // a reload.
                    MyApp.mInstance.globalViewModel.dramas = emptyList()
                    PSSDK.setContentLanguages(listOf(LangUtil.getLanguage4Pangle()))
                    val intent = Intent(this, ActivitySplash::class.java)
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task,
                    // including this one, so the app starts over from the splash screen.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    MyApp.isMainCreate = false //语言变化强行重新走启动页流程
                    MyApp.isBackGround = false
                    startActivity(intent)
                }
            }
        }
        BmReport.report_language("show")
    }
}
