/*
 * Shows a daily sign-in grid whose cells have one of three states: 0 not reached, 1 claimable, 2
 * claimed. A claim button takes the first claimable day. refreshData builds one bean per remote
 * config entry and then follows the stored day counter; each emitted value goes to refreshDay,
 * which compares it with the stored claimed count to set every state. The outer list and the
 * adapter's list hold the same bean objects, so changing a state here and notifying the adapter is
 * enough to redraw a cell. All coroutines run on a main scope whose children are cancelled when
 * the view leaves the window.
 */
package com.zenvovia.play.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvovia.play.R
import com.zenvovia.play.beans.Item_task_config
import com.zenvovia.play.databinding.ItemDailyLastBinding
import com.zenvovia.play.databinding.ItemDailyNormalBinding
import com.zenvovia.play.databinding.LayoutTaskDailyViewBinding
import com.zenvovia.play.datastore.DataStoreHelper
import com.zenvovia.play.ext.gone
import com.zenvovia.play.ext.visible
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.helper.DialogHelper
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.report.EarnReport
import com.zenvovia.play.utils.SizeUtils
import com.zenvovia.play.utils.eventbus.EventBus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.libpag.PAGFile
import org.libpag.PAGView
import com.zenvovia.play.manager.TASK_SIGN_IN

class TaskDailyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val TAG = "TaskDailyView"
    /**
     * Main-thread scope shared by the claim button, the data collector and refreshDay. It is never
     * cancelled as a whole, only its children.
     */
    private val scope = MainScope()
    private val adapter = DailyViewAdapter()
    /**
     * Source of truth for day states. The adapter copies these references, not the beans, in
     * refreshData.
     */
    private val dataList = mutableListOf<DailyTaskBean>()
    val binding: LayoutTaskDailyViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = LayoutTaskDailyViewBinding.inflate(inflater, this, true)
        initView(binding)
    }

    fun initView(binding: LayoutTaskDailyViewBinding) {
        // Uses four columns, with the last cell spanning two. With 7 days, positions 0 to 3 fill
        // the first row, and 4, 5 and the double-width 6 fill the second.
        val gridLayoutManager = GridLayoutManager(context, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (position) {
                        adapter.itemCount - 1 -> 2 // 最后一个项目占两列
                        else -> 1          // 其他项目各占一列
                    }
                }
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.addItemDecoration(
            GridItemDecoration(
                SizeUtils.dp2px(7f), SizeUtils.dp2px(8f)
            )
        )
        binding.recyclerView.adapter = adapter


        adapter.setOnItemClickListener(object : onDailyClickListener {
            override fun onDailyClick(position: Int, item: DailyTaskBean, itemView: View) {
            }

        })
        // A claim marks one day as claimed, stores the new claimed count, and shows the reward in
        // a separate coroutine.
        binding.takeNow.setOnClickListener {
            scope.launch {
                // 只领取第一个可领取的项目，没有可领取的项目时只刷新按钮
                val index = dataList.indexOfFirst { it.state == 1 }
                if (index < 0) {
                    refreshTakeBtnState()
                    return@launch
                }
                // Changing the shared bean and notifying only this position is enough, because the
                // adapter's list holds the same object.
                dataList[index].state = 2
                adapter.notifyItemChanged(index)
                // Every day before the first claimable one is already claimed, so index + 1 equals
                // the claimed count. With states [2, 1, 1, 0], index is 1 and 2 is stored;
                // refreshDay reads this value back.
                DataStoreHelper.put("daily_accumulate_index", index + 1)
                // Launched as its own child, so the button refresh below runs without waiting for
                // the money value or the dialog.
                scope.launch {
                    val moneyValue = TaskEarnManager.generateMoney()
                    DialogHelper.showRewardDialog(
                        context,
                        CoinHelper.formatMoney(moneyValue), {
                            // Either dialog callback reports the same amount to itemReward.
                            itemReward?.invoke(moneyValue)
                        }, {
                            itemReward?.invoke(moneyValue)
                        }
                    )
                    EarnReport.report_collect_reward(TASK_SIGN_IN)
                }
                refreshTakeBtnState()
            }
        }

    }

    /**
     * Set by the host to receive a claimed amount. While it is null, claims still update states
     * and storage, but the amount is not passed on.
     */
    var itemReward: ((Double) -> Unit)? = null

    /**
     * The button is active only if some day is claimable. Besides restyling the button, this
     * writes the result into the shared redPointBan flag and posts that object on the event bus.
     */
    fun refreshTakeBtnState() {
        val indexData = dataList.firstOrNull { it.state == 1 }
        if (indexData == null) {
            binding.takeNow.setBackgroundDrawable(context.getDrawable(R.drawable.bg_1ffffff_btn))
            binding.takeNow.setTextColor(Color.parseColor("#99ffffff"))
            TaskEarnManager.redPointBan.signCanTake = false
            EventBus.post(TaskEarnManager.redPointBan)
        } else {
            binding.takeNow.setBackgroundDrawable(context.getDrawable(R.drawable.bg_00e983_btn))
            binding.takeNow.setTextColor(Color.parseColor("#000000"))
            TaskEarnManager.redPointBan.signCanTake = true
            EventBus.post(TaskEarnManager.redPointBan)
        }
    }

    /**
     * Every bean starts at state 0 with a one-based "Day n" title. Real states arrive only through
     * refreshDay once the stored counter emits.
     */
    fun refreshData(remotes: List<Item_task_config>) {
        dataList.clear()
        remotes.forEachIndexed { index, s ->
            dataList.add(DailyTaskBean("Day ${index + 1}", s.task_reward, 500, 0))
        }
        adapter.refreshData(dataList)
        // The collector stays in scope until detach, and each emission re-evaluates all states
        // against the stored claimed count.
        DataStoreHelper.getFlowIntData("daily_accumulate_count", 1)
            .onEach {
                // A null value is treated as 1, the same as the flow's default.
                refreshDay(it ?: 1)
            }.launchIn(scope)
    }

    /**
     * Reads the claimed count and assigns states by one-based day number: days up to the claimed
     * count are claimed, days up to accumulateCount are claimable, and the rest are inactive. With
     * claimed 2, count 4 and 7 days, the states become [2, 2, 1, 1, 0, 0, 0]. If the claimed count
     * is greater than accumulateCount, the states are left as they are and only the button is
     * refreshed.
     */
    fun refreshDay(accumulateCount: Int) {
        scope.launch {
            val getFlowData = DataStoreHelper.get("daily_accumulate_index", 0)
            if (accumulateCount >= getFlowData) {
                if (dataList.size >= 1) {
                    for (i in 1..dataList.size) {
                        if (i <= getFlowData) {
                            dataList[i - 1].state = 2 //已领取
                        } else if (i <= accumulateCount) {
                            dataList[i - 1].state = 1 //可领取
                        } else {
                            dataList[i - 1].state = 0 //未激活
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }
            refreshTakeBtnState()
        }
    }

    /**
     * Starts the claim animation from the bundled PAG asset on a claimable cell. The listener is
     * removed before it is added, so rebinding the same recycled view keeps a single registration.
     */
    fun showClaimPag(
        claimPag: PAGView,
        position: Int,
        item: DailyTaskBean,
        adapter: DailyViewAdapter
    ) {
        claimPag.visibility = VISIBLE
        claimPag.composition = PAGFile.Load(context.assets, "animp/daily_sign_bmp.pag")
        claimPag.repeatCount = 0
        claimPag.removeListener(claimPagListener)
        claimPag.addListener(claimPagListener)
        claimPag.play()
    }

    private val claimPagListener = object : PAGView.PAGViewListener {
        override fun onAnimationStart(pagView: PAGView?) {
        }

        override fun onAnimationEnd(pagView: PAGView?) {
        }

        override fun onAnimationCancel(pagView: PAGView?) {

        }

        override fun onAnimationRepeat(pagView: PAGView?) {
        }

        override fun onAnimationUpdate(pagView: PAGView?) {
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Running work is cancelled on detach. The scope itself stays active, so button clicks
        // and new collectors launched after the view is attached again still run.
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Inner class so its holders can call showClaimPag on the enclosing view. It keeps its own
     * list, which refreshData fills.
     */
    inner class DailyViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val dataList = mutableListOf<DailyTaskBean>()
        private var mOnItemClickListener: onDailyClickListener? = null

        /**
         * Copies references into its own list and redraws everything. Later state changes on the
         * shared beans appear after the next notify.
         */
        fun refreshData(newData: List<DailyTaskBean>) {
            dataList.clear()
            dataList.addAll(newData)

            notifyDataSetChanged()
        }

        /**
         * Bounds-checked lookup that returns null for any index outside the list instead of
         * throwing.
         */
        fun getData(i: Int): DailyTaskBean? {
            return if (i < 0 || i >= dataList.size) {
                null
            } else {
                dataList[i]
            }
        }

        fun setOnItemClickListener(listener: onDailyClickListener) {
            mOnItemClickListener = listener
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            // 根据viewType创建不同的ViewHolder
            return when (viewType) {
                // Type 2 comes only from the last position in getItemViewType.
                2 -> {
                    val binding = ItemDailyLastBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    DailyLastViewHolder(binding)
                }
                else -> {
                    val binding = ItemDailyNormalBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,

                        )
                    DailyNormalViewHolder(binding)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // 根据不同的ViewHolder类型绑定数据
            when (holder) {
                is DailyLastViewHolder -> {
                    holder.bind(dataList[position], position)
                }
                is DailyNormalViewHolder -> {
                    holder.bind(dataList[position], position)
                }
            }
            // The listener captures position and item at bind time and is replaced each time the
            // holder is rebound.
            holder.itemView.setOnClickListener {
                mOnItemClickListener?.onDailyClick(
                    position,
                    dataList[position],
                    holder.itemView
                )
            }
        }

        override fun getItemCount() = dataList.size

        // 最后一个item使用单独的布局
        override fun getItemViewType(position: Int): Int {
            // Only the last index gets type 2. After notifyDataSetChanged the types are queried
            // again, so a former last cell goes back to the normal layout.
            return if (position == dataList.size - 1) 2 else 1
        }

        // 加载最后一个item
        inner class DailyLastViewHolder(
            private val binding: ItemDailyLastBinding,
        ) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Title and amount are set for every item, but colours and visibility change only for
             * states 0, 1 and 2. Any other value keeps whatever the recycled view showed before.
             * Only state 1 starts the claim animation; the other two states hide it.
             */
            fun bind(item: DailyTaskBean, position: Int) {
                binding.dayTv.text = item.title
                binding.moneyCount.text = CoinHelper.formatMoney(item.money)
                when (item.state) {
                    0 -> {
                        binding.dayTv.setTextColor(Color.parseColor("#99ffffff"))
                        binding.moneyCount.setTextColor(Color.parseColor("#ffffff"))
                        binding.claimPag.gone()
                        binding.bgSelect.gone()
                        binding.centerBg.visible()
                        binding.selected.gone()
                    }

                    1 -> { //可领取
                        binding.dayTv.setTextColor(Color.parseColor("#ffffff"))
                        binding.moneyCount.setTextColor(Color.parseColor("#00e983"))
                        binding.claimPag.visible()
                        binding.bgSelect.visible()
                        binding.centerBg.visible()
                        binding.selected.gone()
                        showClaimPag(binding.claimPag, position, item, this@DailyViewAdapter)
                    }

                    2 -> { //已领取
                        binding.dayTv.setTextColor(Color.parseColor("#99ffffff"))
                        binding.moneyCount.setTextColor(Color.parseColor("#99ffffff"))
                        binding.claimPag.gone()
                        binding.bgSelect.gone()
                        binding.centerBg.gone()
                        binding.selected.visible()

                    }

                }
            }
        }

        // 加载普通的Item
        inner class DailyNormalViewHolder(
            private val binding: ItemDailyNormalBinding,
        ) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Same state handling as the last-cell holder, applied to the normal cell layout.
             */
            fun bind(item: DailyTaskBean, position: Int) {
                binding.dayTv.text = item.title
                binding.moneyCount.text = CoinHelper.formatMoney(item.money)
                when (item.state) {
                    0 -> { //未激活
                        binding.dayTv.setTextColor(Color.parseColor("#99ffffff"))
                        binding.moneyCount.setTextColor(Color.parseColor("#ffffff"))
                        binding.claimPag.gone()
                        binding.bgSelect.gone()
                        binding.centerBg.visible()
                        binding.selected.gone()
                    }

                    1 -> { //可领取
                        binding.dayTv.setTextColor(Color.parseColor("#ffffff"))
                        binding.moneyCount.setTextColor(Color.parseColor("#00e983"))
                        binding.claimPag.visible()
                        binding.bgSelect.visible()
                        binding.centerBg.visible()
                        binding.selected.gone()
                        showClaimPag(binding.claimPag, position, item, this@DailyViewAdapter)
                    }

                    2 -> { //已领取
                        binding.dayTv.setTextColor(Color.parseColor("#99ffffff"))
                        binding.moneyCount.setTextColor(Color.parseColor("#99ffffff"))
                        binding.claimPag.gone()
                        binding.bgSelect.gone()
                        binding.centerBg.gone()
                        binding.selected.visible()

                    }
                }
            }
        }
    }
}


/**
 * These keys match the literal strings used with DataStoreHelper above.
 */
const val DAILY_ACCUMULATE_INDEX = "daily_accumulate_index"
const val DAILY_ACCUMULATE_COUNT = "daily_accumulate_count"
