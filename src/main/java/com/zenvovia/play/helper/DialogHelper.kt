/*
 * Builds and shows the reward pop-ups on a shared dialog shell. Both show methods inflate their
 * layout, wrap it with getDialog, set the coin text and wire the receive and close buttons before
 * calling show. The plain reward dialog dismisses itself after either callback. The double reward
 * dialog plays an animation and passes itself to the receive callback to dismiss.
 */
package com.zenvovia.play.helper

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.zenvovia.play.R
import com.zenvovia.play.databinding.DialogDoubleRewardBinding
import com.zenvovia.play.databinding.DialogRewardBinding
import org.libpag.PAGFile

object DialogHelper {
    fun showRewardDialog(context: Context, coin: String, positiveClick:() ->Unit, closeClick:() ->Unit) {
        val binding = DialogRewardBinding.inflate(LayoutInflater.from(context))
        val contentView = binding.root
        val dia =  getDialog(context, contentView)
        binding.rewardCoin.text = coin
        binding.btnReceive.setOnClickListener {
            positiveClick.invoke()
            dia.dismiss()

        }
        binding.close.setOnClickListener {
            closeClick.invoke()
            dia.dismiss()
        }
        dia.show()
    }


    fun showDoubleRewardDialog(
        context: Activity,
        coin: String,
        onReceive: (dia: AlertDialog) -> Unit,
        ondissMiss: () -> Unit
    ) {
        // Returns without showing anything or calling back when the activity is going away,
        // because a dialog cannot be attached to it then.
        if (context.isDestroyed || context.isFinishing) return

        val doubleRewardBining = DialogDoubleRewardBinding.inflate(LayoutInflater.from(context))
        val contentView = doubleRewardBining.root
        val dia = getDialog(context, contentView)
        // A repeat count of 1 plays the PAG animation once instead of looping it.
        doubleRewardBining.doubleRewardPag.setRepeatCount(1)
        doubleRewardBining.doubleRewardPag.composition =
            PAGFile.Load(context.assets, "animp/bg_double_reward.pag")
        doubleRewardBining.doubleRewardPag.play()
        doubleRewardBining.rewardCoin.text = coin
        // The receive callback decides when to dismiss the dialog
        doubleRewardBining.btnReceive.setOnClickListener {
            onReceive.invoke(dia)

        }
        doubleRewardBining.close.setOnClickListener {
            ondissMiss.invoke()
            dia.dismiss()
        }
        dia.show()
    }

    fun getDialog(context: Context, contentView:View): AlertDialog {
        // The dialog is not cancelable, so back presses and outside taps do nothing and only the
        // layout's own buttons close it.
        val dia = AlertDialog.Builder(context, R.style.mine_theme_dialog)
            .setView(contentView)
            .setCancelable(false)
            .create()

        dia.window?.decorView?.setPadding(0,0,0,0)
        dia.window?.setGravity(Gravity.CENTER)
        dia.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The transparent background, zero padding and full width let the inflated layout draw its
        // own shape across the screen.
        dia.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dia

    }
}
