/*
 * Runs a two-step spotlight guide over the income circle and the coin balance, then a coin reward
 * notice with a coin animation, and credits the reward. showInComeGuide credits the money first,
 * builds the guide, and in the lambda passed to build shows the coin view's guide notice, the
 * reward notice and the animation, then stores that the first-income guide is done and sets the
 * circle animation to 0. showIncomeMoney skips the guide and credits the money only after the
 * animation ends. Both advance the income circle with next() and call onfinish last.
 */
package com.zenvovia.play.helper

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.R
import com.zenvovia.play.datastore.DataStoreHelper
import com.zenvovia.play.manager.CircleAnimationManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.utils.SizeUtils
import com.zenvovia.play.views.CoinAnimationHelper
import com.zenvovia.play.views.IncomeCircleView
import com.zenvovia.play.views.MoneyBalanceView
import com.zenvovia.play.views.dialog.EarnCoinNotice
import com.zenvovia.play.views.guide.GuideBuilder
import com.zenvovia.play.views.guide.HighlightShape
import kotlinx.coroutines.launch

class InComeGuideHelper {
    val TAG = "InComeGuideHelper"
    fun showInComeGuide(
        activity: FragmentActivity,
        root: ViewGroup,
        incomeCircle: IncomeCircleView,
        coinView: MoneyBalanceView,
        money: Double,
        onfinish: () -> Unit
    ) {
        //初始化
        var incomeCircleOffsetY = -SizeUtils.dp2px(90f)
        var coinViewOffsetY =-SizeUtils.dp2px(40f)
        var adjustCoinViewOffsetX = 0
        // Outside RTL, the income-circle tip is shifted left by one full screen width and the coin
        // tip is not shifted horizontally.
        var adjustIncomeCircleViewOffsetx = -SizeUtils.getScreenWidth()
        activity.lifecycleScope.launch {
            // The money is credited before any guide step appears, and the launch is not awaited,
            // so the guide is built without waiting for it.
            TaskEarnManager.incrementMoney(money)
        }
        // In RTL only the X offsets change: the circle tip moves 50dp right and the coin tip 200dp
        // left, while the Y values stay at -90dp and -40dp.
        if (root.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            adjustIncomeCircleViewOffsetx = SizeUtils.dp2px(50f)
            incomeCircleOffsetY = -SizeUtils.dp2px(90f)
            adjustCoinViewOffsetX = SizeUtils.dp2px(-200f)
            coinViewOffsetY = -SizeUtils.dp2px(40f)
        }

        // Steps show in the order added, circle first, and the mask is black with alpha 0xBF.
        GuideBuilder(activity)
            .setGuideId("main_page_guide")
            .setMaskColor(0xBF000000.toInt())
            .addStep(
                target = incomeCircle,
                shape = HighlightShape.CIRCLE,
                tipLayoutResId = R.layout.guide_income_feed,
                offsetX =adjustIncomeCircleViewOffsetx,
                offsetY = incomeCircleOffsetY
            )
            .addStep(
                target = coinView.getCoinView(),
                shape = HighlightShape.ROUND_RECT,
                tipLayoutResId = R.layout.guide_coinblanace_for_feed,
                offsetX = adjustCoinViewOffsetX,
                offsetY = coinViewOffsetY
            )
            .build {
                activity.lifecycleScope.launch {
                    coinView.showGuideNotice()
                    activity.lifecycleScope.launch{
                        incomeCircle.refreshDoubleProText()
                        // Closing the notice starts the coin animation toward the coin view, and
                        // its end callback advances the circle and then calls onfinish.
                        EarnCoinNotice(activity) {
                            activity.lifecycleScope.launch {
                                CoinAnimationHelper().showAnimation(activity, root, coinView) {
                                    activity.lifecycleScope.launch {
                                        incomeCircle.next()
                                        onfinish()
                                    }
                                }
                            }
                        }.showCoin(money.toDouble())
                        // These two lines run as soon as showCoin is called, not when the notice
                        // or animation ends.
                        DataStoreHelper.put("isFirstIncomeGuide", false)
                        CircleAnimationManager.setCurrent(0)
                    }
                }
            }
    }

    fun showIncomeMoney(activity: FragmentActivity, root: ViewGroup, moneyIcon: View,
                        incomeCircleView: IncomeCircleView,
                        money: Double,
                        onfinish: (() -> Unit)?) {
        activity.lifecycleScope.launch {
            incomeCircleView.refreshDoubleProText()
            EarnCoinNotice(activity) {
                activity.lifecycleScope.launch {
                    CoinAnimationHelper().showAnimation(activity, root, moneyIcon) {
                        activity.lifecycleScope.launch {
                            // Unlike the guide path, the money is credited only after the coin
                            // animation toward moneyIcon finishes.
                            TaskEarnManager.incrementMoney(money)
                            incomeCircleView.next()
                            onfinish?.invoke()
                        }
                    }
                }
            }.showCoin(money.toDouble())
        }
    }
}
