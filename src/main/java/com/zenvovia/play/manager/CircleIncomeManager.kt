/*
 * Runs the income circle's reward step: a reward dialog leads to a coin notice and a coin
 * animation, then credits the amount and offers a rewarded ad under the "circle_reward" placement.
 * Every path through showDoubleAd ends by calling next() on the circle view and the optional
 * finish callback, whether the ad is switched off, not cached, fails to show or is closed. The
 * coroutines run in the activity's lifecycleScope, except the task-progress update after an ad
 * shows, which uses a new MainScope.
 */
package com.zenvovia.play.manager

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.R
import com.zenvovia.play.ad.CommonAdManager
import com.zenvovia.play.ad.base.SimpleAdListener
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.helper.DialogHelper
import com.zenvovia.play.report.EarnReport
import com.zenvovia.play.views.CoinAnimationHelper
import com.zenvovia.play.views.IncomeCircleView
import com.zenvovia.play.views.dialog.EarnCoinNotice
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object CircleIncomeManager
{
    /**
     * Shows the reward dialog. Either dialog action shows the coin notice, plays the coin animation,
     * credits the money and then offers the reward ad.
     */
    fun showIncomeMoney(activity: FragmentActivity, root: ViewGroup, moneyIcon: View, incomeCircleView: IncomeCircleView, money: Double, onfinish:(()->Unit)?)
    {
        activity.lifecycleScope.launch {
            // Both dialog actions run the same chain, so the reward is the same whichever one the
            // user picks; the same amount is passed for both money arguments of showDoubleAd.
            DialogHelper.showRewardDialog(activity,CoinHelper.formatMoney(money),
                {
                    EarnCoinNotice(activity) {
                        activity.lifecycleScope.launch {
                            CoinAnimationHelper().showAnimation(
                                context = activity,
                                root = root,
                                moneyCount = moneyIcon
                            ) {
                                // 动画执行完毕后的回调 金币Stick到icon上
                                activity.lifecycleScope.launch {
                                    // The money is credited only after the animation ends and
                                    // before the ad is offered, so the payout does not depend on
                                    // the ad being watched.
                                    TaskEarnManager.incrementMoney(money)
                                    showDoubleAd(activity, root, incomeCircleView, money, money,onfinish)
                                }
                            }
                        }
                    }.showCoin(money)
                },
                {
                    EarnCoinNotice(activity) {
                        activity.lifecycleScope.launch {
                            CoinAnimationHelper().showAnimation(
                                context = activity,
                                root = root,
                                moneyCount = moneyIcon
                            ) {
                                // 动画执行完毕后的回调 金币Stick到icon上
                                activity.lifecycleScope.launch {
                                    TaskEarnManager.incrementMoney(money)
                                    showDoubleAd(activity, root,incomeCircleView, money, money,onfinish)
                                }
                            }
                        }
                    }.showCoin(money)

                })
            // This is logged from the same coroutine once showRewardDialog has returned.
            EarnReport.report_reward_alert_show()
        }
    }
    fun showDoubleAd(activity: FragmentActivity,group: ViewGroup,  view: IncomeCircleView, money: Double, doubleMoney: Double, onfinish:(()->Unit)?) {
        // With the remote switch off, the flow skips scene reporting and any load request, and
        // just advances the circle.
        if (!FirebaseManager.adConfig.reward_ad_switch) {
            view.next()
            onfinish?.invoke()
            return;
        }
        // The scene is reported before the readiness check, so every attempt is counted, even one
        // with no cached ad.
        CommonAdManager.reportAdScene("circle_reward", "circle_reward")
        if (CommonAdManager.canShow("circle_reward")) {
            CommonAdManager.showAd(activity,"circle_reward","circle_reward",group,"",object:SimpleAdListener(){
                override fun onAdClose() {
                    super.onAdClose()
                    view.next()
                    onfinish?.invoke()
                }

                // A new ad is requested as soon as one shows, so the next attempt has one ready;
                // the daily ad-count task moves forward on show, not on close.
                override fun onShowSuccess() {
                    super.onShowSuccess()
                    CommonAdManager.loadAd(activity, "circle_reward", "circle_reward")
                    MainScope().launch {
                        TaskEarnManager.incrementTaskPro(TASK_ADTIMES_DAILY)
                    }
                }

                // A failed show still advances the circle and finishes, so the flow does not
                // stall; it also reloads, reports "show_fail" and shows a no-ad toast.
                override fun onShowFail(err: String) {
                    super.onShowFail(err)
                    view.next()
                    onfinish?.invoke()
                    CommonAdManager.loadAd(activity, "circle_reward", "circle_reward")
                    CommonAdManager.reportAdNoShow("circle_reward", "show_fail", "circle_reward")
                    Toast.makeText(activity, activity.getString(R.string.noad_notice), Toast.LENGTH_SHORT).show()
                }

            })
        } else {
            // With no cached ad the flow finishes at once, requests a load for the next attempt
            // and reports "no_ad_cached", without a toast.
            view.next()
            onfinish?.invoke()
            CommonAdManager.loadAd(activity, "circle_reward", "circle_reward")
            CommonAdManager.reportAdNoShow("circle_reward", "no_ad_cached", "circle_reward")
        }
    }
}
