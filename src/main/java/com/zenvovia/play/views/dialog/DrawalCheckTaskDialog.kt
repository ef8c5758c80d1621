/*
 * Dialog that shows a formatted cash amount above a check-task panel. Both the close and confirm
 * buttons run the dismiss callback first and then close the dialog.
 */
package com.zenvovia.play.views.dialog

import android.content.Context
import com.zenvovia.play.base.BaseDialog
import com.zenvovia.play.databinding.DialogCheckDrawalBinding
import com.zenvovia.play.helper.CoinHelper

class DrawalCheckTaskDialog (private val cashNum: Double, context: Context,ondissmiss:()-> Unit):BaseDialog<DialogCheckDrawalBinding>(context){
    private val onDis=ondissmiss
    override fun initView() {
        mbinding.drawalCheckTask.setCheckTaskBean()
        mbinding.close.setOnClickListener {
            onDis.invoke()
            dismiss()
        }
        mbinding.confirmButton.setOnClickListener {
            onDis.invoke()
            dismiss()
        }
        // cashNum is formatted through CoinHelper.formatMoney before display.
        mbinding.rewardCoin.text=CoinHelper.formatMoney(cashNum)
    }

    override fun getViewBinding(): DialogCheckDrawalBinding {
        return DialogCheckDrawalBinding.inflate(layoutInflater)
    }
}
