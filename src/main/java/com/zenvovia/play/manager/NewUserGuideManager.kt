/*
 * Shows the new-user guide dialog and records in SPUtils, under the new_user_guide key, that it
 * was shown; checkNewUser reads that flag back so callers can skip the guide afterward.
 */
package com.zenvovia.play.manager

import androidx.fragment.app.FragmentManager
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.views.dialog.NewUserGuideDialog

// 新用户引导管理类
object NewUserGuideManager {
    interface OnNewUserGuideListener {
        // 新用户引导结束
        fun onDismiss()
    }

    // 显示新用户引导
    fun showNewUserGuide(manager: FragmentManager, onNewUserGuideListener: OnNewUserGuideListener) {
        val newUserGuideDialog = NewUserGuideDialog()
        newUserGuideDialog.setAutoDismissSeconds(8)
        newUserGuideDialog.setOnDialogListener(object : NewUserGuideDialog.OnDialogListener {
            override fun onDismiss() {
                onNewUserGuideListener.onDismiss()
            }
        })
        // The shown flag is stored right after show is called, not in onDismiss, so the guide
        // counts as shown even if it is closed early.
        newUserGuideDialog.show(manager, NewUserGuideDialog::class.java.simpleName)
        // 标记新用户指南已显示
        SPUtils.putBoolean("new_user_guide", true)
    }

    // 检查是否已显示过新用户引导
    fun checkNewUser(): Boolean {
        return SPUtils.getBoolean("new_user_guide")
    }
}
