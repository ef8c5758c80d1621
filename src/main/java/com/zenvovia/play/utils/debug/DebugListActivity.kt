/*
 * Shows a debug screen of labeled actions in a RecyclerView, and each action runs when its row is
 * tapped. onCreate inflates the binding, then initView builds the Item list and hands it to
 * DebugAdapter, whose view holders wire each row's click to its item's action. The actions add a
 * watch count, post persistent notifications through one shared notifier, and open reward,
 * withdrawal and wheel dialogs with empty callbacks.
 */
package com.zenvovia.play.utils.debug

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenvovia.play.R
import com.zenvovia.play.databinding.DebugListActivityBinding
import com.zenvovia.play.databinding.DebugListItemBinding
import com.zenvovia.play.helper.DialogHelper
import com.zenvovia.play.manager.BackAndFavorManager
import com.zenvovia.play.notify.DramaNotify
import com.zenvovia.play.room.DbModelHistory
import com.zenvovia.play.views.dialog.DrawalCheckTaskDialog
import com.zenvovia.play.views.dialog.EnterDrawalNumberDialog
import com.zenvovia.play.views.dialog.LotteryWheelDialog
import com.zenvovia.play.views.dialog.LotteryWheelProgressDialog
import com.zenvovia.play.views.dialog.SelectDrawalBean
import com.zenvovia.play.views.dialog.SelectWithDrawalDialog

/**
 * 开发、测试接口列表
 */
class DebugListActivity : AppCompatActivity() {

    companion object {

        /**
         * Launches the screen with no extras and no flags, so the caller's activity stays beneath
         * it in the back stack.
         */
        fun start(activity: AppCompatActivity) {
            Intent(activity, DebugListActivity::class.java).apply {
                activity.startActivity(this)
            }
        }
    }

    lateinit var binding: DebugListActivityBinding
    /**
     * One notifier instance serves both notification items for the activity's lifetime.
     */
    val dramaNotify = DramaNotify()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before initView reads it, because touching the lateinit field
        // earlier would throw.
        binding = DebugListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Row order follows this list. Each lambda runs with the activity as this, so the dialogs
        // and notifications use it as their context.
        val list = listOf(
            Item("添加看剧次数") {
                BackAndFavorManager.addSeeComplete()
            },
            Item("展示常驻通知1") {
                // Both notification entries use the same data apart from the title. They differ
                // only in isDeepLink, so any visual difference comes from that flag.
                val testItem =
                    DbModelHistory(
                        "90021",
                        0,
                        "https://cover.media.example/tos-sgcomm1-v-376351e6ad930ea1-sg/eb01498cb1c84148a971f54374e7837b~tplv-vod-noop.image",
                        "这是测试1",
                        1,
                        1,
                        currentPlayTime = 0,
                        ""
                    )
                dramaNotify.notifyStay(this, testItem, "test", isDeepLink = false)
            },
            Item("展示常驻通知2") {
                val testItem =
                    DbModelHistory(
                        "90021",
                        0,
                        "https://cover.media.example/tos-sgcomm1-v-376351e6ad930ea1-sg/eb01498cb1c84148a971f54374e7837b~tplv-vod-noop.image",
                        "这是测试2",
                        1,
                        1,
                        currentPlayTime = 0,
                        ""
                    )
                dramaNotify.notifyStay(this, testItem, "test", isDeepLink = true)
            },
            Item("展示领取奖励弹窗") {
                // Both callbacks are empty, so choices in this dialog trigger nothing further
                // here.
                DialogHelper.showRewardDialog(this, "+R$ 200.0", {}, {})
            },
            Item("展示双倍领取奖励弹窗") {
                DialogHelper.showDoubleRewardDialog(this, "+R$ 200.0", {}, {})
            },
            Item("展示选择提现渠道弹窗") {
                SelectWithDrawalDialog(this, 60.0, {}).show()
            },
            Item("展示输入账号信息") {
                EnterDrawalNumberDialog(
                    SelectDrawalBean("pay_amazon", R.drawable.pay_amazon, true),
                    this,
                    {}
                ).show()
            },
            Item("展示提现弹窗") {
                DrawalCheckTaskDialog(200.0, this, {}).show()
            },
            Item("展示转盘弹窗") {
                LotteryWheelDialog(this).show()
            },
            Item("展示转盘观看进度弹窗") {
                // The two callback lambdas are empty, so this item only shows the dialog.
                LotteryWheelProgressDialog(this, 2, 3, {

                }, {

                }).show()
            },
        )

        // The adapter keeps this fixed list, and nothing is added or changed after it is set.
        binding.recycler.adapter = DebugAdapter(list)

    }

    /**
     * A null action makes the row do nothing when tapped.
     */
    data class Item(val text: String, val action: (() -> Unit)? = null)

    class DebugItemViewHolder(val binding: DebugListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every rebind, so a recycled holder's click listener is replaced with the current
         * item's action.
         */
        fun bind(item: Item) {
            binding.tv.text = item.text
            binding.root.setOnClickListener {
                item.action?.invoke()
            }
        }
    }

    class DebugAdapter(private val items: List<Item>) :
        RecyclerView.Adapter<DebugItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebugItemViewHolder {
            // attachToRoot is false because the RecyclerView adds the row view itself; parent is
            // passed only for layout parameters.
            val binding = DebugListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DebugItemViewHolder(binding)
        }

        /**
         * position stays within items because getItemCount reports the list size.
         */
        override fun onBindViewHolder(holder: DebugItemViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }
}
