/*
 * A non-cancelable retry dialog whose close button shows only when it is built with
 * newInstance(true). Retry and close each run their callback from the base class and then dismiss
 * with state loss allowed.
 */
package com.zenvovia.play.views.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import com.zenvovia.play.base.BaseVBDialog
import com.zenvovia.play.databinding.DialogRetryViewBinding

class RetryDialog : BaseVBDialog<DialogRetryViewBinding>() {

    companion object {
        /**
         * 是否显示关闭按钮
         */
        fun newInstance(isShowCloseView: Boolean = false): RetryDialog {
            return RetryDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("show_close", isShowCloseView)
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogRetryViewBinding {
        return DialogRetryViewBinding.inflate(inflater)

    }

    override fun initView() {
        isCancelable = false

        // Missing arguments give null, which hides the button just like false.
        val isShowCloseView = arguments?.getBoolean("show_close", false)
        binding.close.visibility = if (isShowCloseView == true) View.VISIBLE else View.GONE
    }

    override fun setListeners() {
        binding.retry.setOnClickListener {
            onOkClick?.invoke()
            dismissAllowingStateLoss()
        }
        binding.close.setOnClickListener {
            onCloseClick?.invoke()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Adds the dialog only if it is not already added, and allows state loss so it can still be
     * shown after state is saved.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (isAdded.not()) {
            manager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss()
        }
    }

}
