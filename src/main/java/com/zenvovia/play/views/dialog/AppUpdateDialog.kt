/*
 * Shows a non-cancelable update prompt fragment. Its Update and Quit buttons each run their
 * callback, log an app_update event with their own action, and dismiss with state loss allowed.
 * Another event is logged when the view is initialised.
 */
package com.zenvovia.play.views.dialog

import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import com.zenvovia.play.base.BaseVBDialog
import com.zenvovia.play.databinding.DialogAppUpdateBinding
import com.zenvovia.play.report.BaseReport

class AppUpdateDialog: BaseVBDialog<DialogAppUpdateBinding>() {
    override fun inflateBinding(inflater: LayoutInflater): DialogAppUpdateBinding {
        return DialogAppUpdateBinding.inflate(inflater)
    }

    override fun initView() {
        // Back presses and outside touches do not dismiss it, so it stays until a button closes
        // it.
        setCancelable(false)
        //埋点
        BaseReport.sendEvent("app_update", "action" to "pop_show")
    }

    override fun setListeners() {
        binding.Update.setOnClickListener {
            onOkClick?.invoke()
            //埋点
            BaseReport.sendEvent("app_update", "action" to "pop_click")
            dismissAllowingStateLoss()
        }
        binding.Quit.setOnClickListener {
            onCloseClick?.invoke()
            //埋点
            BaseReport.sendEvent("app_update", "action" to "pop_bye")
            dismissAllowingStateLoss()
        }
    }

      /**
       * Adds itself only when not already added and commits with state loss allowed. A repeated
       * call therefore does not add it twice, and a call after the state is saved does not throw.
       */
      override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded){
            manager.beginTransaction().add(this,tag).commitAllowingStateLoss()
        }
    }

}
