/*
 * Shows a list of earn tasks inside a rounded panel and turns taps on each row into reward flows.
 * refreshData loads rows from TaskEarnManager, adjusts the notification-permission row to match
 * the system setting, and installs the click handler. notify, notifyDailyAd and notifyNotify later
 * update single rows by task id, mostly with a "pro_and_btn" payload, so the adapter repaints only
 * the button and progress text. Each path that changes a row's state ends in refreshCanTake, which
 * publishes on the EventBus whether any row is claimable. Rewards leave through the callbacks the
 * host sets, and coroutines started here are cancelled when the view detaches.
 */
package com.zenvovia.play.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.base.BasePayLoadAdapter
import com.zenvovia.play.beans.Item_task_config
import com.zenvovia.play.databinding.ItemTaskEarnBinding
import com.zenvovia.play.databinding.ViewTaskEarnBinding
import com.zenvovia.play.ext.gone
import com.zenvovia.play.ext.setRoundRectBg
import com.zenvovia.play.ext.setRoundStokenRectBg
import com.zenvovia.play.ext.visible
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.helper.DialogHelper
import com.zenvovia.play.manager.TaskEarnBean
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.report.EarnReport
import com.zenvovia.play.utils.SizeUtils
import com.zenvovia.play.utils.eventbus.BuBuEvent
import com.zenvovia.play.utils.eventbus.EventBus

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import com.zenvovia.play.manager.TASK_ADTIMES_DAILY
import com.zenvovia.play.manager.TASK_AD_DAILY
import com.zenvovia.play.manager.TASK_NOTIFY_PERMISSION
import com.zenvovia.play.manager.TASK_WATCH_VIDEO_1
import com.zenvovia.play.manager.TASK_WATCH_VIDEO_2
import com.zenvovia.play.manager.TASK_WATCH_VIDEO_3
import com.zenvovia.play.manager.TASK_WATCH_VIDEO_4
import com.zenvovia.play.manager.TASK_WATCH_VIDEO_5
import com.zenvovia.play.manager.TASK_WATCH_VIDEO_6

class TaskEarnView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, def: Int = 0
) : FrameLayout(context, attributeSet, def) {
    private val TAG = "TaskEarnView"
    /**
     * Created once and reused by every refreshData call; as an inner class it reads this view's
     * context for strings.
     */
    private val adapter = TaskEarnAdapter()
    /**
     * Blocks launched here run on the main dispatcher, so list and adapter changes made inside
     * them happen on the UI thread.
     */
    private val scope = MainScope()
    /**
     * Receives the generated reward amount and the id of the task it was earned for; both dialog
     * buttons call it with the same pair.
     */
    var itemReward: ((Double, Int) -> Unit)? = null
    /**
     * Called when the notification-permission row is tapped while its state is not 1.
     */
    var onRequestNotifyPermission: (() -> Unit)? = null
    /**
     * Called when the daily ad row is tapped in state 1; the row's state is not changed here and
     * only moves when the host calls notifyDailyAd.
     */
    var dailyAdReward: (() -> Unit)? = null

    init {
        // Passing true attaches the inflated layout directly as this FrameLayout's child.
        val binding = ViewTaskEarnBinding.inflate(LayoutInflater.from(context), this, true)
        initView(binding)
    }

    private fun initView(binding: ViewTaskEarnBinding) {
        recycleview = binding.recyclerView
        val rootGroup = binding.rootGroup
        rootGroup.setRoundRectBg(Color.parseColor("#14ffffff"), SizeUtils.dp2px(12f))
    }

    private var recycleview: RecyclerView? = null
    /**
     * Rows in display order; handlers change entries in place and use their indices as adapter
     * positions.
     */
    private val datalist = mutableListOf<TaskEarnBean>()
    /**
     * Reread from the system on every refresh, so a setting changed outside the app is picked up.
     */
    private var areNotifyEnable: Boolean = false
    fun refreshData(remotes: List<Item_task_config>) {
        scope.launch {
            areNotifyEnable = NotificationManagerCompat.from(MyApp.mInstance).areNotificationsEnabled()
            datalist.clear()
            datalist.addAll(TaskEarnManager.getTaskBeanList())
            recycleview?.layoutManager = LinearLayoutManager(context)
            recycleview?.adapter = adapter
            // A value of 1 means the manager has this task recorded as finished.
            var first = TaskEarnManager.getTaskIsFinish(TASK_NOTIFY_PERMISSION)
            if (first != 1) {
                //notify任务未完成
                if (areNotifyEnable) {
                    // Relies on the notification task being the first entry of getTaskBeanList;
                    // with notifications on and the task unfinished, the row becomes claimable.
                    datalist[0].state = 1
                } else {
                    datalist[0].state = 0
                }
            } else {
                if (areNotifyEnable) {
                    //完成后,把它从列表中移除,
                    datalist.removeAt(0)
                } else {
                    // Finished earlier but notifications are now off: the finish record is cleared
                    // and the row returns to state 0, so the task can be earned again.
                    TaskEarnManager.resetTaskFinish(TASK_NOTIFY_PERMISSION)
                    datalist[0].state = 0
                }
            }
            adapter.refreshData(datalist)
            // Called after the row states above are final so the published flag matches what is
            // shown.
            refreshCanTake()
            // data is the tapped row's bean and pos its adapter position.
            adapter.setOnItemClickListener { data, pos ->
                //按钮点击
                if (data.taskId == TASK_NOTIFY_PERMISSION) {
                    if (data.state == 1) {
                        EarnReport.report_collect_reward(data.taskId)
                        // Moving to state 2 before the dialog makes a second tap fail the state ==
                        // 1 check, so the reward cannot be claimed twice.
                        data.state = 2
                        adapter.notifyItemChanged(pos)
                        refreshCanTake()
                        onPushFinishReward()
                    } else {
                        onRequestNotifyPermission?.invoke()
                    }
                } else if (data.taskId == TASK_AD_DAILY) {
                    if (data.state == 1) {
                        EarnReport.report_collect_reward(data.taskId)
                        dailyAdReward?.invoke()
                    }
                } else if (data.taskId == TASK_WATCH_VIDEO_1 ||
                    data.taskId == TASK_WATCH_VIDEO_2 ||
                    data.taskId == TASK_WATCH_VIDEO_3 ||
                    data.taskId == TASK_WATCH_VIDEO_4 ||
                    data.taskId == TASK_WATCH_VIDEO_5 ||
                    data.taskId == TASK_WATCH_VIDEO_6 ||
                    data.taskId == TASK_ADTIMES_DAILY
                ) {
                    if (data.state == 1) {
                        EarnReport.report_collect_reward(data.taskId)
                        data.state = 2
                        adapter.notifyItemChanged(pos)
                        refreshCanTake()
                        onNotifyFinishTaskReward(data.taskId)
                    } else if (data.state == 0) {
                        // Unclaimed video and ad-count tasks ask the host to switch to fragment
                        // index 1 instead of paying.
                        EventBus.post(BuBuEvent.SwitchFragment(1))
                    }
                }
            }
        }
    }

    /**
     * Counts rows in state 1; for states [2, 1, 0, 1] count is 2, so taskCanTake becomes true. The
     * shared redPointBan object itself is posted each time.
     */
    fun refreshCanTake() {
        var count = 0
        datalist.forEach {
            if (it.state == 1) {
                count++
            }
        }
        TaskEarnManager.redPointBan.taskCanTake = (count > 0)
        EventBus.post(TaskEarnManager.redPointBan)
    }

    fun onPushFinishReward() {
        scope.launch {
            // Recording the finish first means the next refreshData takes the finished branch for
            // this row.
            TaskEarnManager.putTaskFinish(TASK_NOTIFY_PERMISSION)
            // Generated once, so whichever dialog button is pressed reports the same amount.
            val generateMoney = TaskEarnManager.generateMoney()
            DialogHelper.showRewardDialog(context, CoinHelper.formatMoney(generateMoney), positiveClick = {
                itemReward?.invoke(generateMoney, TASK_NOTIFY_PERMISSION)
                scope.launch {
                    // Removes the 10001 row wherever it is, if still present; both buttons run
                    // this.
                    datalist.removeAll { it.taskId == TASK_NOTIFY_PERMISSION }
                    adapter.refreshData(datalist)
                }
            }, closeClick = {
                itemReward?.invoke(generateMoney, TASK_NOTIFY_PERMISSION)
                scope.launch {
                    datalist.removeAll { it.taskId == TASK_NOTIFY_PERMISSION }
                    adapter.refreshData(datalist)
                }
            })
        }
    }

    /**
     * Same reward flow as onPushFinishReward, but the row stays in the list in state 2.
     */
    fun onNotifyFinishTaskReward(taskId: Int) {
        scope.launch {
            TaskEarnManager.putTaskFinish(taskId)
            val generateMoney = TaskEarnManager.generateMoney()
            DialogHelper.showRewardDialog(context, CoinHelper.formatMoney(generateMoney), positiveClick = {
                itemReward?.invoke(generateMoney, taskId)
            }, closeClick = {
                itemReward?.invoke(generateMoney, taskId)
            })
        }
    }

    /**
     * hasFinish is the progress count to show; with total 3, hasFinish 3 gives state 2 and
     * hasFinish 1 gives state 1. If the manager already reports the task finished, the row goes to
     * state 2 whatever hasFinish is.
     */
    fun notifyDailyAd(hasFinish: Int, taskId: Int = TASK_AD_DAILY) {
        scope.launch {
            val i = TaskEarnManager.getTaskIsFinish(taskId)
            if (i == 1) {
                var find = datalist.find { it.taskId == taskId }
                find?.let {
                    it.state = 2
                    val indexOf = datalist.indexOf(it)
                    // Keeps notifyItemChanged within the list's current bounds.
                    if (indexOf >= 0 && indexOf < datalist.size) {
                        adapter.notifyItemChanged(indexOf, "pro_and_btn")
                    }
                }
            } else {
                var find = datalist.find { it.taskId == taskId }
                find?.let {
                    it.current = hasFinish
                    if (it.current >= it.total) {
                        it.state = 2
                    } else {
                        it.state = 1
                    }
                    val indexOf = datalist.indexOf(it)
                    if (indexOf >= 0 && indexOf < datalist.size) {
                        adapter.notifyItemChanged(indexOf, "pro_and_btn")
                    }
                }
            }
            // Runs inside the coroutine so the flag reflects the state just written.
            refreshCanTake()
        }
    }

    /**
     * Runs directly on the caller's thread rather than in the scope, and only when the
     * notification row is still in the list.
     */
    fun notifyNotify() {
        var find = datalist.find { it.taskId == TASK_NOTIFY_PERMISSION }
        find?.let {
            it.state = 1
            // Position 0 is where refreshData places the notification row; no payload is given, so
            // the row is fully rebound.
            adapter.notifyItemChanged(0)
            refreshCanTake()
        }
    }

    /**
     * Unlike notifyDailyAd, the state is only raised to 1 when progress reaches the total; below
     * it the state is left as it was. With total 5, hasFinish 3 only updates the text to "3/5",
     * while hasFinish 5 makes the row claimable.
     */
    fun notify(taskId: Int, hasFinish: Int) {
        scope.launch {
            val i = TaskEarnManager.getTaskIsFinish(taskId)
            if (i == 1) {
                var find = datalist.find { it.taskId == taskId }
                find?.let {
                    it.state = 2
                    val indexOf = datalist.indexOf(it)
                    if (indexOf >= 0 && indexOf < datalist.size) {
                        adapter.notifyItemChanged(indexOf, "pro_and_btn")
                    }
                }
            } else {
                var find = datalist.find { it.taskId == taskId }
                find?.let {
                    it.current = hasFinish
                    if (it.current >= it.total) {
                        it.state = 1
                    }
                    val indexOf = datalist.indexOf(it)
                    if (indexOf >= 0 && indexOf < datalist.size) {
                        adapter.notifyItemChanged(indexOf, "pro_and_btn")
                    }
                }
            }
            refreshCanTake()
        }
    }

    /**
     * Binds rows in two ways: a payload bind that repaints only the button and progress text, and
     * a full bind that also sets title and money.
     */
    inner class TaskEarnAdapter : BasePayLoadAdapter<TaskEarnBean, ItemTaskEarnBinding>() {
        override fun createBinding(
            inflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): ItemTaskEarnBinding {
            return ItemTaskEarnBinding.inflate(inflater, parent, false)
        }

        override fun onBind(
            holder: BaseBindingViewHolder<ItemTaskEarnBinding>,
            item: TaskEarnBean,
            position: Int,
            payloads: List<Any>
        ) {
            if (payloads.isNotEmpty()) {//payload局部刷新
                // Only the first payload is read, and it is cast to String.
                val s = payloads[0] as String
                if (s == "pro_and_btn") {
                    // State 0 has no branch on this path, so the button keeps whatever look it
                    // had.
                    if (item.state == 1) {
                        holder.binding.btnTv.text = context.getString(R.string.pick_up)
                        holder.binding.btnGo.setRoundRectBg(Color.parseColor("#00e983"), SizeUtils.dp2px(30f))
                        holder.binding.btnTv.setTextColor(Color.parseColor("#000000"))
                    } else if (item.state == 2) {//完成
                        holder.binding.adIcon.gone()
                        holder.binding.btnGo.setRoundRectBg(Color.parseColor("#1fffffff"), SizeUtils.dp2px(30f))
                        holder.binding.btnTv.text = context.getString(R.string.have_finish)
                        holder.binding.btnTv.setTextColor(Color.parseColor("#99ffffff"))
                    }
                    //更新 pre
                    if (item.desc.isNotEmpty()) {
                        holder.binding.taskDesc.visible()
                        holder.binding.taskDesc.text = item.desc + " " + item.current + "/" + item.total
                    } else {
                        holder.binding.taskDesc.gone()
                    }
                }
                // Returning here skips the full bind, leaving title and money unchanged.
                return
            }
            when (item.state) {
                0 -> {
                    // The daily ad row in state 0 gets the filled button with the ad icon instead
                    // of the outlined style.
                    if (item.taskId == TASK_AD_DAILY) {
                        holder.binding.btnTv.text = context.getString(R.string.pick_up)
                        holder.binding.btnGo.setRoundRectBg(Color.parseColor("#00e983"), SizeUtils.dp2px(30f))
                        holder.binding.adIcon.visible()
                        holder.binding.btnTv.setTextColor(Color.parseColor("#000000"))
                    } else {
                        holder.binding.btnTv.text = context.getString(R.string.go_finish)
                        // Outlined button with a 1dp stroke, used for tasks the user still has to
                        // go and do.
                        holder.binding.btnGo.setRoundStokenRectBg(Color.parseColor("#9900e983"), SizeUtils.dp2px(1f), SizeUtils.dp2px(30f))
                        holder.binding.adIcon.gone()
                        holder.binding.btnTv.setTextColor(Color.parseColor("#00e983"))
                    }
                }

                1 -> {
                    holder.binding.btnTv.text = context.getString(R.string.pick_up)
                    holder.binding.btnGo.setRoundRectBg(Color.parseColor("#00e983"), SizeUtils.dp2px(30f))
                    holder.binding.btnTv.setTextColor(Color.parseColor("#000000"))
                    // Only the daily ad task shows the ad icon among claimable rows.
                    if (item.taskId == TASK_AD_DAILY) {//是否存在广告
                        holder.binding.adIcon.visible()
                    } else {
                        holder.binding.adIcon.gone()
                    }
                }

                2 -> {//完成
                    // Finished rows always hide the ad icon, including a daily ad row that showed
                    // it earlier.
                    holder.binding.adIcon.gone()
                    holder.binding.btnGo.setRoundRectBg(Color.parseColor("#1fffffff"), SizeUtils.dp2px(30f))
                    holder.binding.btnTv.text = context.getString(R.string.have_finish)
                    holder.binding.btnTv.setTextColor(Color.parseColor("#99ffffff"))
                }
            }
            //更新 pre
            if (item.desc.isNotEmpty()) {
                holder.binding.taskDesc.visible()
                holder.binding.taskDesc.text = item.desc + " " + item.current + "/" + item.total
            } else {
                holder.binding.taskDesc.gone()
            }
            // Title and money are set only on a full bind, so payload updates never change them.
            holder.binding.taskTitle.text = item.title
            holder.binding.taskMoney.text = CoinHelper.formatMoney(item.money)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels coroutines still pending from this view, such as a row removal queued by a
        // dialog button. The scope stays active, so launches after a re-attach still run.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()

    }
}
