/*
 * A dialog that cannot be cancelled and shows a LotteryWheelView, loaded with the caller's prizes
 * or with eight default prizes. Pressing claim generates an amount and maps it to a level band
 * from the Firebase lottery config. It then spins the wheel to the first prize whose name matches
 * that level's label. When the wheel reports a non-null prize, onOk receives the prize and the
 * amount after one second, and the dialog closes. The close button passes the current amount to
 * onDismiss instead, and every dismiss resets the wheel first.
 */
package com.zenvovia.play.views.dialog

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.R
import com.zenvovia.play.base.BaseDialog
import com.zenvovia.play.databinding.DialogLotteryWheelBinding
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.views.LotteryWheelView
import com.zenvovia.play.views.LotteryWheelView.Prize
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LotteryWheelDialog(
    context: Context,
    prizeList: List<Prize>? = null,
    val onDismiss: ((Double) -> Unit)? = null,
    val onOk: ((LotteryWheelView.Prize, Double) -> Unit)? = null
) : BaseDialog<DialogLotteryWheelBinding>(context) {

    val defaultPrizeNames = listOf(
        context.getString(R.string.small_amount),
        CoinHelper.formatMoney(5.0),
        context.getString(R.string.medium_amount),
        context.getString(R.string.withdraw_all),
        context.getString(R.string.medium_amount),
        context.getString(R.string.big_amount),
        CoinHelper.formatMoney(10.0),
        context.getString(R.string.small_amount)
    )

    // 与 defaultPrizeNames 按下标对应的图标
    val defaultPrizeIconResIds = listOf(
        R.drawable.icon_luck_small,
        R.drawable.icon_luck_cash,
        R.drawable.icon_luck_medium,
        R.drawable.icon_luck_all,
        R.drawable.icon_luck_medium,
        R.drawable.icon_luck_medium,
        R.drawable.icon_luck_cash,
        R.drawable.icon_luck_small
    )
    /**
     * A prize list passed by the caller is used as is. Otherwise each default name is paired with
     * the icon at the same index, so index 3 gets icon_luck_all. With both lists at eight entries,
     * the icon_coin fallback is not reached.
     */
    val prizeList: List<Prize> = if (prizeList != null) {
        prizeList
    } else {
        defaultPrizeNames.mapIndexed { index, name ->
            val iconResId = if (index < defaultPrizeIconResIds.size) {
                defaultPrizeIconResIds[index]
            } else {
                R.drawable.icon_coin
            }
            Prize(name, ContextCompat.getDrawable(context, iconResId))
        }
    }
    /**
     * Holds the amount from the latest spin and is reported to both callbacks; it stays 0.0 if the
     * dialog is closed before any spin.
     */
    var money: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }

    override fun getViewBinding(): DialogLotteryWheelBinding {
        return DialogLotteryWheelBinding.inflate(layoutInflater)
    }

    override fun initView() {
        mbinding.lotteryWheel.setPrizesData(prizeList)
        mbinding.ivClose.setOnClickListener {
            onDismiss?.invoke(
                money
            )
            dismiss()
        }
        mbinding.btnClaim.setOnClickListener {
            startLottery()
        }
        mbinding.lotteryWheel.reset()
        mbinding.lotteryWheel.setOnResultListener { winningPrize ->
            if (winningPrize == null) {
                return@setOnResultListener
            }
            lifecycleScope.launch {
                // The one-second pause leaves the winning slot visible before onOk runs and
                // dismiss resets the wheel.
                delay(1000)
                onOk?.invoke(
                    winningPrize, money
                )
                dismiss()
            }
        }
    }


    fun startLottery() {
        // With no prizes on the wheel, there is no index to land on, so the claim does nothing.
        if (mbinding.lotteryWheel.prizes.isEmpty()) return

        lifecycleScope.launch {
            // 生成金额
            money = TaskEarnManager.generateMoney().toDouble()
            // 根据金额匹配对应类型
            val rewardIndex = getRewardTypeByMoney(money)

            mbinding.lotteryWheel.startLottery(rewardIndex)
            // 禁用按钮
            mbinding.btnClaim.isEnabled = false
        }
    }

    fun getRewardTypeByMoney(money: Double): Int {
        // Intervals are half-open and the first matching entry wins. For example, 3.0 matches
        // Interval [1, 5) but 5.0 does not.
        val level =
            FirebaseManager.lotteryConfig?.lottery_result_show?.firstOrNull { money >= it.Interval[0] && money < it.Interval[1] }?.level

        // Level 2 gives the medium label and level 3 the big label. Anything else, including a
        // missing config or no matching interval, gives the small label.
        val targetText = when (level) {
            2 -> context.getString(R.string.medium_amount)
            3 -> context.getString(R.string.big_amount)
            else -> context.getString(R.string.small_amount)
        }

        return getPrizeIndicesByExactName(targetText)
    }

    fun getPrizeIndicesByExactName(targetText: String): Int {
        // Matching uses exact string equality against the constructor-time prizeList. With the
        // defaults, small maps to 0, medium to 2 and big to 5, and a missing name falls back to
        // index 0.
        return prizeList.indexOfFirst { it.name == targetText }.takeIf { it >= 0 } ?: 0
    }


    /**
     * Only the wheel's data changes here; index lookup still uses the prizeList property.
     */
    fun showWithPrizes(prizeList: List<Prize>? = null) {
        if (prizeList != null) {
            mbinding.lotteryWheel.setPrizesData(prizeList)
        }
        show()
    }

    fun resetWheel() {
        mbinding.lotteryWheel.reset()
    }

    /**
     * Resetting before dismissing means a reused instance starts from a fresh wheel.
     */
    override fun dismiss() {
        resetWheel()
        super.dismiss()
    }
}
