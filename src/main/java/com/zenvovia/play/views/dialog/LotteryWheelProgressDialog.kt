/*
 * A dialog that cannot be cancelled and shows how many more watches remain before a draw, together
 * with a percentage progress bar. Continue runs onOk and close runs onDismiss, and both then
 * dismiss the dialog.
 */
package com.zenvovia.play.views.dialog

import android.content.Context
import android.os.Bundle
import com.zenvovia.play.R
import com.zenvovia.play.base.BaseDialog
import com.zenvovia.play.databinding.DialogLotteryWheelProgressBinding

//抽奖进度弹窗
class LotteryWheelProgressDialog(
    context: Context,
    val currentProgress: Int,
    val totalProgress: Int,
    val onOk: (() -> Unit)? = null,
    val onDismiss: (() -> Unit)? = null,
) : BaseDialog<DialogLotteryWheelProgressBinding>(context) {

    override fun getViewBinding(): DialogLotteryWheelProgressBinding {
        return DialogLotteryWheelProgressBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The remaining count is total minus current, for example 5 - 2 = 3.
        mbinding.tvProgress.text = context.getString(R.string.watch_more_to_draw,
            (totalProgress - currentProgress))
        // Integer math truncates, so 2 of 3 gives 66. totalProgress must be nonzero or the
        // division throws ArithmeticException.
        mbinding.progress.progress = currentProgress * 100 / totalProgress
        mbinding.btnContinue.setOnClickListener {
            onOk?.invoke()
            dismiss()
        }
        mbinding.ivClose.setOnClickListener {
            onDismiss?.invoke()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }
}
