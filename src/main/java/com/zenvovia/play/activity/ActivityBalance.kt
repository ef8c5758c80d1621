/*
 * Shows the withdrawal page: the live balance, a three-column grid of cash amounts, the task
 * conditions for the selected amount, and a rotating congratulation ticker. loadData wires the
 * views and click handlers, then checkWithdrawList builds the amount list, may prepend a
 * server-supplied entry, and ends by calling registObserver, which renders viewModel.taskState.
 * WithDrawlManager.cashList and WithDrawlManager.currentBalanceIndex are shared state: the grid,
 * the withdraw button, the dialogs and the observer all read the selected entry through them.
 * Server entries go through startWithdraw. Other entries go through gotoBalance's dialog chain
 * once their task is finished.
 */
package com.zenvovia.play.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils as AndroidTextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.base.BaseAdapter
import com.zenvovia.play.base.BaseVMActivity
import com.zenvovia.play.beans.Cash
import com.zenvovia.play.databinding.ActivityBalanceBinding
import com.zenvovia.play.databinding.ItemDrawalLevelBinding
import com.zenvovia.play.datastore.DataStoreHelper
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.manager.BindAccountManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.manager.WithDrawlManager
import com.zenvovia.play.network.WithdrawList
import com.zenvovia.play.report.EarnReport
import com.zenvovia.play.utils.LangUtil
import com.zenvovia.play.utils.NameDesensitized
import com.zenvovia.play.utils.SharedPreferenceUtil
import com.zenvovia.play.utils.SizeUtils
import com.zenvovia.play.utils.TextUtils
import com.zenvovia.play.utils.ext.fitSystemUiWithMargin
import com.zenvovia.play.viewmodel.BalanceViewModel
import com.zenvovia.play.views.GridItemDecoration
import com.zenvovia.play.views.dialog.BindAccountDialog
import com.zenvovia.play.views.dialog.DrawalCheckTaskDialog
import com.zenvovia.play.views.dialog.EnterDrawalNumberDialog
import com.zenvovia.play.views.dialog.MyLoadingDialog
import com.zenvovia.play.views.dialog.SelectDrawalBean
import com.zenvovia.play.views.dialog.SelectWithDrawalDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class ActivityBalance : BaseVMActivity<ActivityBalanceBinding, BalanceViewModel>() {

    /**
     * Created in loadData; the click and network callbacks reach it through safe calls.
     */
    var adapter: DrawalLevelAdapter? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun loadData() {
        binding.title.fitSystemUiWithMargin()
        // Runs before checkWithdrawList replaces the list, so it reads the first and last amounts
        // of whatever WithDrawlManager.cashList holds at this point; that list must already be
        // non-empty.
        initTextSwitch()
        binding.back.setOnClickListener {
            finish()
        }
        adapter = DrawalLevelAdapter()
        // With three columns, the six-entry cap in the server path gives at most two rows there.
        binding.rvDrawalLevel.layoutManager = GridLayoutManager(this, 3)
        binding.rvDrawalLevel.adapter = adapter
        binding.rvDrawalLevel.addItemDecoration(GridItemDecoration(SizeUtils.dp2px(12f), SizeUtils.dp2px(12f)))

        // Collects for the lifetime of lifecycleScope; a null emission is shown as the formatted
        // value of 0.0.
        lifecycleScope.launch {
            TaskEarnManager.flowEarnMoney.collect{
                binding.moneyCount.text = CoinHelper.formatMoney(it ?: 0.0)
            }
        }

        binding.drawalNow.setOnClickListener {
            // taskState stays null until the view model publishes a first check, so taps before
            // that are ignored.
            if (viewModel.taskState.value == null) {
                return@setOnClickListener
            }

            if (viewModel.taskState.value?.isfinish == true) {
                // server == true marks only the entry that checkWithdrawList builds from the
                // server response; such entries skip the local task dialogs.
                if (WithDrawlManager.cashList[WithDrawlManager.currentBalanceIndex].server == true) {
                    startWithdraw()
                } else {
                    // For user_level tasks a persisted flag lets the first tap through and sets
                    // it; while it stays true, later taps only show the queue toast.
                    if (viewModel.taskState.value?.name == "user_level") {
                        //等级的体现需要放在队列
                        val sharedPreferenceUtil = SharedPreferenceUtil(this@ActivityBalance)
                        if (sharedPreferenceUtil.getBoolean("withdrawal_queue_ing", false)) {
                            Toast.makeText(this@ActivityBalance, MyApp.mInstance.getString(R.string.withdrawl_queue_ing), Toast.LENGTH_LONG).show()
                            return@setOnClickListener
                        } else {
                            sharedPreferenceUtil.putBoolean("withdrawal_queue_ing", true)
                        }
                    }
                    gotoBalance()
                }
            } else {
                // Reuses the remaining-progress text that registObserver last wrote, so the toast
                // matches what the page shows.
                Toast.makeText(this@ActivityBalance, binding.taskProgressDes.text.toString(), Toast.LENGTH_LONG).show()
            }
        }

        binding.switchAccount.setOnClickListener {
            switchAccount()
        }

        // Highlights the stored index before any data arrives; selectPos redraws the whole grid.
        adapter?.selectPos(WithDrawlManager.currentBalanceIndex)
        // A tap on the already selected amount does nothing; otherwise the shared index, the
        // highlight and the task check all move to the new position.
        adapter?.setOnItemClickListener { item, position ->
            if (position != WithDrawlManager.currentBalanceIndex) {
                WithDrawlManager.currentBalanceIndex = position
                adapter?.selectPos(position)
                viewModel.startCheck()
            }
        }

        viewModel.getUserInfo()

        EarnReport.report_withdraw_page_show()

        // Runs last so the click handlers are in place before the list and the observer are set
        // up.
        checkWithdrawList()
    }

    fun checkWithdrawList() {
        // When a withdrawal has already succeeded or the currency is outside checkCountry, the
        // local list is shown directly; this path neither reassigns WithDrawlManager.cashList nor
        // calls startCheck.
        if (BindAccountManager.isWithdrawSuccess() || !checkCountry()) {
            val listAll = viewModel.getCashList()
            adapter?.refreshData(listAll)
            registObserver()
            return
        }

        val dialog = MyLoadingDialog.newInstance()
        dialog.show(supportFragmentManager, MyLoadingDialog::class.java.simpleName)
        BindAccountManager.getWithdrawList("2", object : BindAccountManager.BindAccountListener {
            override fun onSuccess(result: Any) {
                lifecycleScope.launch(Dispatchers.Main) {
                    dialog.hide()
                    // A result of another type yields a null item, and the code then falls back to
                    // the local list.
                    val withdrawList = result as? WithdrawList
                    val withdrawalItem = withdrawList?.rclot?.getOrNull(0)
                    val lguit = withdrawalItem?.lguit
                    val wtext = withdrawalItem?.wtext
                    val listServer = ArrayList<Cash>()
                    // The server entry is used only when both wtext and lguit are present; it is
                    // placed first and followed by local entries up to six in total, e.g. six
                    // local amounts become the server amount plus the first five.
                    if (wtext != null && !AndroidTextUtils.isEmpty(lguit)) {
                        val cash_id = lguit!!.toInt()
                        val cash_num = wtext.asitu.toDouble()

                        listServer.add(Cash(cash_id, cash_num, null, true))
                        for (item in viewModel.getCashList()) {
                            if (listServer.size < 6) {
                                listServer.add(item)
                            }
                        }
                    } else {
                        listServer.addAll(viewModel.getCashList())
                    }
                    // Assigned before refreshData and registObserver because the observer indexes
                    // this list with currentBalanceIndex; an index of 0 now points at the server
                    // entry.
                    WithDrawlManager.cashList = listServer
                    adapter?.refreshData(listServer)
                    registObserver()
                    // Re-runs the task check so taskState matches the replaced list.
                    viewModel.startCheck()
                }
            }

            override fun onFailed() {
                // On failure the local list is stored and shown, and the observer is still
                // registered, so the page works without the server entry.
                lifecycleScope.launch(Dispatchers.Main) {
                    dialog.hide()
                    val listAll = viewModel.getCashList()
                    WithDrawlManager.cashList = listAll
                    adapter?.refreshData(listAll)
                    registObserver()
                }
            }

            override fun onSuccess() {
            }

        })
    }

    /**
     * Withdraws the selected amount. With a bound account it sends the entry's id with the stored
     * country and account id. Without one it opens the bind dialog. Both success paths swap back
     * to the local list without changing currentBalanceIndex.
     */
    fun startWithdraw() {
        val cash_num = WithDrawlManager.cashList[WithDrawlManager.currentBalanceIndex].cash_num
        val cash_id = WithDrawlManager.cashList[WithDrawlManager.currentBalanceIndex].cash_id

        if (BindAccountManager.isAccountBind()) {
            val dialog = MyLoadingDialog.newInstance()
            dialog.show(supportFragmentManager, MyLoadingDialog::class.java.simpleName)

            BindAccountManager.withdraw(cash_id.toString(), BindAccountManager.withdrawCountry, BindAccountManager.bindAccountId, object : BindAccountManager.BindAccountListener {
                override fun onSuccess() {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dialog.hide()
                        Toast.makeText(this@ActivityBalance, getString(R.string.withdraw_success_hint), Toast.LENGTH_SHORT).show()

                        val listAll = viewModel.getCashList()
                        WithDrawlManager.cashList = listAll
                        adapter?.refreshData(listAll)
                    }
                }

                // Failure only dismisses the loading dialog; no message is shown here.
                override fun onFailed() {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dialog.hide()
                    }
                }

                override fun onSuccess(result: Any) {
                }

            })

        } else {
            BindAccountManager.showSelectCard(this@ActivityBalance, supportFragmentManager, cash_num, object : BindAccountDialog.OnBindAccountListener {
                override fun onSuccess() {
                    val listAll = viewModel.getCashList()
                    WithDrawlManager.cashList = listAll
                    adapter?.refreshData(listAll)
                }
            })
        }
    }

    /**
     * True only for the currency codes BR, ID and PH; checkWithdrawList fetches the server list
     * only for these.
     */
    fun checkCountry(): Boolean {
        return CoinHelper.currencyCode == "BR" || CoinHelper.currencyCode == "ID" || CoinHelper.currencyCode == "PH"
    }

    /**
     * An empty stored balance_account means no payout method has been saved. The user first picks
     * a method and enters the account number, then sees the task-check dialog. Otherwise the check
     * dialog opens at once. Closing it through its callback re-runs startCheck.
     */
    fun gotoBalance() {
        lifecycleScope.launch {
            val balanceAccount = DataStoreHelper.get("balance_account", "") as String
            if (balanceAccount.isEmpty()) {
                toSelectDrawal {
                    toBindAccount(it) {
                        val cash_num = WithDrawlManager.cashList[WithDrawlManager.currentBalanceIndex].cash_num
                        val dialog = DrawalCheckTaskDialog(cash_num, this@ActivityBalance) {
                            viewModel.startCheck()
                        }
                        dialog.show()

                        EarnReport.report_withdraw_progress_show(viewModel.taskState.value)
                    }
                }
            } else {
                val cash_num = WithDrawlManager.cashList[WithDrawlManager.currentBalanceIndex].cash_num
                val dialog = DrawalCheckTaskDialog(cash_num, this@ActivityBalance) {
                    viewModel.startCheck()
                }
                dialog.show()

                EarnReport.report_withdraw_progress_show(viewModel.taskState.value)
            }
        }
    }

    /**
     * Same selection and number-entry chain as gotoBalance, but with an empty completion, so no
     * task-check dialog follows.
     */
    fun switchAccount() {
        toSelectDrawal {
            toBindAccount(it) {

            }
        }
    }

    /**
     * The dialog receives the selected amount and forwards the chosen method to the caller.
     */
    fun toSelectDrawal(function: (SelectDrawalBean) -> Unit) {
        val cash_num = WithDrawlManager.cashList[WithDrawlManager.currentBalanceIndex].cash_num
        val selectAccountDialog = SelectWithDrawalDialog(this, cash_num) {
            function.invoke(it)
        }
        selectAccountDialog.show()
    }

    fun toBindAccount(selectDrawalBean: SelectDrawalBean, function: () -> Unit) {
        val enterNumberDialog = EnterDrawalNumberDialog(selectDrawalBean, this) {
            function.invoke()
        }
        enterNumberDialog.show()
    }

    /**
     * The map's keys and values are taken by position, and indices 0 to 3 are used for the four
     * task names below. The order of taskTitleDes must match that sequence. The observer follows
     * the activity lifecycle and is registered once per checkWithdrawList call.
     */
    fun registObserver() {
        val listKey = WithDrawlManager.taskTitleDes.keys.toList()
        val listDes = WithDrawlManager.taskTitleDes.values.toList()
        viewModel.taskState.observe(this@ActivityBalance) { it ->
            // Read on each emission, so the money_balance text shows the selected entry's amount
            // from the current list.
            val cash_num = WithDrawlManager.cashList[WithDrawlManager.currentBalanceIndex].cash_num
            // Server entries hide every task view, since they need no local condition.
            if (WithDrawlManager.cashList[WithDrawlManager.currentBalanceIndex].server == true) {
                binding.crashWithDrawal.visibility = View.GONE
                binding.taskDes.visibility = View.GONE
                binding.taskProgressDes.visibility = View.GONE
                binding.taskProgress.visibility = View.GONE
            } else {
                binding.crashWithDrawal.visibility = View.VISIBLE
                binding.taskDes.visibility = View.VISIBLE
                binding.taskProgressDes.visibility = View.VISIBLE
                binding.taskProgress.visibility = View.VISIBLE
                binding.taskProgress.progress = it.pro
                // A finished task hides the remaining-progress line and shows only the completion
                // text.
                if (it.isfinish) {
                    binding.taskProgressDes.visibility = View.GONE
                    binding.taskDes.text = MyApp.mInstance.getString(R.string.condition_finish)
                } else {
                    binding.taskProgressDes.visibility = View.VISIBLE
                    // A name not listed here leaves both texts as they were.
                    when (it.name) {
                        "money_balance" -> {
                            val taskDes = MyApp.mInstance.getString(listKey[0])
                            val taskProgressDes = MyApp.mInstance.getString(listDes[0])
                            binding.taskDes.text = String.format(taskDes, CoinHelper.formatMoney(cash_num))
                            // Example: caum 10.0 and money 7.5 show a remaining 2.5 against a
                            // target of 10.0, both through formatMoney.
                            binding.taskProgressDes.text = String.format(taskProgressDes, CoinHelper.formatMoney(it.caum - it.money), CoinHelper.formatMoney(it.caum))
                        }

                        "drama_reward_total" -> {
                            val taskDes = MyApp.mInstance.getString(listKey[1])
                            val taskProgressDes = MyApp.mInstance.getString(listDes[1])
                            binding.taskDes.text = String.format(taskDes, it.total)
                            // The remaining count is total minus current, e.g. total 20 and
                            // current 12 show 8.
                            binding.taskProgressDes.text = String.format(taskProgressDes, it.total - it.current, CoinHelper.formatMoney(it.caum))
                        }

                        "ad_times_reward_total" -> {
                            val taskDes = MyApp.mInstance.getString(listKey[2])
                            val taskProgressDes = MyApp.mInstance.getString(listDes[2])

                            // Clamps the count shown in taskDes at zero; the progress text below
                            // still uses the raw difference, e.g. total 5 and current 7 give 0
                            // here and -2 there.
                            val completeCount = if (it.total - it.current >= 0) it.total - it.current else 0
                            binding.taskDes.text = String.format(taskDes, completeCount, CoinHelper.formatMoney(it.caum))
                            binding.taskProgressDes.text = String.format(taskProgressDes, it.total - it.current, CoinHelper.formatMoney(it.caum))
                        }

                        "user_level" -> {
                            val taskDes = MyApp.mInstance.getString(listKey[3])
                            val taskProgressDes = MyApp.mInstance.getString(listDes[3])
                            // Both texts get the same arguments: levels remaining and the target
                            // amount.
                            binding.taskDes.text = String.format(taskDes, it.total - it.current, CoinHelper.formatMoney(it.caum))
                            binding.taskProgressDes.text = String.format(taskProgressDes, it.total - it.current, CoinHelper.formatMoney(it.caum))
                        }
                    }

                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun initTextSwitch() {
        var nameList = NameDesensitized.getLanNameList(LangUtil.getLanguage())
        val cash_num_min = WithDrawlManager.cashList[0].cash_num
        val cash_num_max = WithDrawlManager.cashList[WithDrawlManager.cashList.size - 1].cash_num
        if (nameList.isEmpty()) {
            nameList = NameDesensitized.en
        }
        val switcher1 = LayoutInflater.from(this).inflate(R.layout.item_view_switch_balance, null, false)
        val switcher2 = LayoutInflater.from(this).inflate(R.layout.item_view_switch_balance, null, false)

        val moneyCount1 = CoinHelper.formatMoney(Random.nextDouble(cash_num_min, cash_num_max))
        val moneyCount2 = CoinHelper.formatMoney(Random.nextDouble(cash_num_min, cash_num_max))

        val nameDes = MyApp.mInstance.getString(R.string.congratulation_drawal)

        val name1 = String.format(nameDes, nameList[0])
        val name2 = String.format(nameDes, nameList[1])

        // The full-width parentheses are part of the displayed string that getSpannableString
        // receives together with the color.
        val coinValue1 = "$name1 （$moneyCount1）"
        val coinValue2 = "$name2 （$moneyCount2）"

        val coinSpan1 = TextUtils.getSpannableString(coinValue1, Color.parseColor("#FFE28A"))
        val coinSpan2 = TextUtils.getSpannableString(coinValue2, Color.parseColor("#FFE28A"))

        switcher1.findViewById<AppCompatTextView>(R.id.congratulation_drawal).text = coinSpan1
        switcher2.findViewById<AppCompatTextView>(R.id.congratulation_drawal).text = coinSpan2

        binding.textSwitcher.addView(switcher1)
        binding.textSwitcher.addView(switcher2)

        // Every three seconds it flips the two-child switcher and rewrites the now visible row
        // with a fresh random name and amount. The loop stops only when lifecycleScope is
        // cancelled with the activity.
        lifecycleScope.launch {
            delay(3000L)
            while (true) {
                // With two children, showPrevious from child 0 wraps to child 1, so both branches
                // alternate between the two rows.
                if (binding.textSwitcher.displayedChild == 0) {
                    binding.textSwitcher.showPrevious()
                } else {
                    binding.textSwitcher.showNext()
                }

                val moneyCount = CoinHelper.formatMoney(Random.nextDouble(cash_num_min, cash_num_max))
                val name = String.format(nameDes, nameList[Random.nextInt(nameList.size)])
                val coinValue = "$name （$moneyCount）"
                val coinSpan = TextUtils.getSpannableString(coinValue, Color.parseColor("#FFE28A"))
                binding.textSwitcher.currentView.findViewById<AppCompatTextView>(R.id.congratulation_drawal).text = coinSpan
                delay(3000L)
            }
        }
    }

    override fun getViewModelClass(): Class<BalanceViewModel> {
        return BalanceViewModel::class.java
    }

    /**
     * Highlights exactly one position, held in selectPos; any change redraws every item.
     */
    inner class DrawalLevelAdapter : BaseAdapter<Cash, ItemDrawalLevelBinding>() {
        private var selectPos = 0

        fun selectPos(pos: Int) {
            selectPos = pos
            notifyDataSetChanged()
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int,
        ): ItemDrawalLevelBinding {
            return ItemDrawalLevelBinding.inflate(inflater)
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: BaseBindingViewHolder<ItemDrawalLevelBinding>,
            item: Cash,
            position: Int,
        ) {
            holder.binding.drawalCount.text = CoinHelper.formatMoney(item.cash_num)

            // The selected item shows its background and the task color; every other item is
            // reset, since holders are reused.
            if (selectPos == position) {
                holder.binding.selectBg.visibility = View.VISIBLE
                holder.binding.drawalCount.setTextColor(MyApp.mInstance.getColor(R.color.task_main_color))
            } else {
                holder.binding.selectBg.visibility = View.GONE
                holder.binding.drawalCount.setTextColor(MyApp.mInstance.getColor(R.color.white))
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityBalanceBinding {
        return ActivityBalanceBinding.inflate(layoutInflater)
    }
}
