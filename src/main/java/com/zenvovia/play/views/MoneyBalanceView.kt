/*
 * Displays the user's earned money and a hint about how much more is needed to reach the next cash
 * tier. initView starts a main-thread coroutine that collects TaskEarnManager.flowEarnMoney. On
 * each emission it updates the formatted amount, and it calls showGuideNotice while the
 * isFirstIncomeGuide flag, which defaults to true, stays true. Tapping the coin group opens
 * ActivityBalance. All coroutines share one MainScope, which is cancelled when the view leaves the
 * window.
 */
package com.zenvovia.play.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.activity.ActivityBalance
import com.zenvovia.play.databinding.LayoutCoinDrawalBinding
import com.zenvovia.play.datastore.DataStoreHelper
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.manager.TaskEarnManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MoneyBalanceView : FrameLayout{
    val scope:CoroutineScope = MainScope()
    lateinit var binding : LayoutCoinDrawalBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet,0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr:Int):super(context, attributeSet,defStyleAttr){
        binding = LayoutCoinDrawalBinding.inflate(LayoutInflater.from(context),this,true)
        initView()
    }



    fun initView(){
        scope.launch {
            TaskEarnManager.flowEarnMoney.collect { tmp ->
                setPoints((tmp ?: 0.0))
                if (DataStoreHelper.get<Boolean>("isFirstIncomeGuide",true)){
                    showGuideNotice()
                }
            }
        }

        binding.coinGroup.setOnClickListener {
            context.startActivity(Intent(context,ActivityBalance::class.java))
        }
    }

    fun setPoints(points:Double){
        binding.coin.text = CoinHelper.formatMoney(points)
    }

    fun showGuideNotice(){
        scope.launch {
            var balance:Double = 0.0
            var next = 0.0
            var balnace =  TaskEarnManager.getEarnMoney().toDouble()

            // Walks the tiers in order and stops at the first whose cash_num is above the current
            // earnings; for example, tiers 1, 5 and 10 with earnings of 3 give a remaining amount
            // of 2 toward the tier of 5.
            TaskEarnManager.getBalanceConfig().let { list->
                for (item in list) {
                    var needNext =  balnace< item.cash_num
                    if(needNext){
                        balance =  item.cash_num - balnace
                        next = item.cash_num
                        break
                    }
                }

                // The hint appears only for earnings above zero and below the last tier; with
                // earnings of 0, or of at least the last tier, the view is left unchanged.
                val total = list[list.size-1].cash_num
                if(balnace>0 && balnace<total){
                    val desc: String = MyApp.mInstance.getString(R.string.money_get_to_blance)
                    binding.drawlGuide.text = java.lang.String.format(
                        desc, CoinHelper.formatMoney(balance), CoinHelper.formatMoney(next))
                    // Posting defers the visibility change until the view's message queue runs it.
                    binding.drawlGuide.post(
                        Runnable {
                            binding.drawlGuide.visibility = View.VISIBLE
                            //刷新父布局，重新设置父布局的位置和大小
                            binding.drawlGuide.requestLayout()
                        })
                }
            }
        }
    }


    fun getCoinView():LinearLayoutCompat{
        return binding.coinGroup
    }

    fun getCoinIcon():AppCompatImageView{
        return binding.coinIcon
    }



    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }
}
