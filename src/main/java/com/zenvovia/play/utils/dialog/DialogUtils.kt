/*
 * Shows a centred, full-width, non-cancelable dialog asking the user to turn on notification
 * permission, with a transparent window background. Each button dismisses the dialog before
 * running its own callback, so the callback never runs with the dialog still on screen. After
 * showing, it stores the show time under PERSSION_NOTIFICATION and reports "popup_show" with the
 * given source.
 */
package com.zenvovia.play.utils.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.zenvovia.play.R
import com.zenvovia.play.databinding.DialogNotifyPerssionBinding
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.utils.SPUtils

object DialogUtils {

    fun showNotifyPermission(context: Context, source: String, onReallyToSetting: () -> Unit, onlater: () -> Unit): Boolean {
        val binding = DialogNotifyPerssionBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialog.Builder(context, R.style.dialog_style)
            .setView(binding.root)
            .setCancelable(false)
            .create()
        // Window changes are made after create() and before show(), so they apply when the dialog
        // first appears.
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.turnOn.setOnClickListener {
            dialog.dismiss()
            onReallyToSetting()
        }
        binding.later.setOnClickListener {
            dialog.dismiss()
            onlater()
        }
        dialog.show()
        // Stores epoch milliseconds on every show, overwriting any earlier value.
        SPUtils.putLong(PERSSION_NOTIFICATION, System.currentTimeMillis())
        BmReport.report_notify_permission("popup_show", source)
        // Always true, because nothing above returns early.
        return true
    }
}
