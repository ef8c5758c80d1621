/*
 * Non-cancelable bottom dialog whose submit and next-time buttons both just dismiss it. showCall
 * fires once initView has wired the buttons, and dismissCall fires from onDismiss after the base
 * handling.
 */
package com.zenvovia.play.views.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import com.zenvovia.play.base.BaseDialogBottom
import com.zenvovia.play.databinding.DialogBottomSubmitBinding

class SubmitBottomDialog(
    showCallBack: () -> Unit,
    dismissBack: () -> Unit
) : BaseDialogBottom<DialogBottomSubmitBinding>() {
    var showCall: () -> Unit = showCallBack
    var dismissCall: () -> Unit = dismissBack

    override fun inflateBinding(inflater: LayoutInflater): DialogBottomSubmitBinding {
        return DialogBottomSubmitBinding.inflate(layoutInflater)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCall()
    }

    override fun initView() {
        // With cancelling turned off, back presses and outside taps do not close it, so the two
        // buttons are the way out.
        setCancelable(false)
        binding.submit.setOnClickListener {
            dismiss()
        }
        binding.nextTime.setOnClickListener {
            dismiss()
        }
        showCall()
    }
}
