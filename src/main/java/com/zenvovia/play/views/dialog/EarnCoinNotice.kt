/*
 * Brief centred notice that shows "+ amount" and closes itself after one second. The binding is
 * created in onCreate, which the dialog runs during the first show(), so showCoin calls show()
 * before setting the text. Every dismissal runs the passed callback through the dismiss listener
 * set in onCreate.
 */
package com.zenvovia.play.views.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.zenvovia.play.R
import com.zenvovia.play.databinding.EarnSnackBarBinding
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.utils.SizeUtils

class EarnCoinNotice (val mActivity: Activity,dissmiss:()-> Unit):AppCompatDialog(mActivity, R.style.coinNotice_theme_dialog){
    var dis=dissmiss
    private lateinit var mbinding: EarnSnackBarBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mbinding=getViewBinding()
        setContentView(mbinding.root)
        // Back presses and outside touches do not close it, so only dismiss() does.
        setCancelable(false)
        setOnDismissListener {
            dis.invoke()
        }
    }
    override fun onStart() {
        super.onStart()
        // Applied on every start: wrap-content size, 96dp side padding on the decor view, and a
        // transparent window background so only the layout's own shape shows.
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        setPaddingLeftRight(SizeUtils.dp2px(96f))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showCoin(money:Double){
        // The activity is checked before showing and again when the timer fires, because it can
        // finish during the one-second delay.
        if (!mActivity.isDestroyed && !mActivity.isFinishing) {
            try {
                show()
            }catch (e:Exception){
                e.printStackTrace()
            }
            mbinding.coinCount.text="+ ${CoinHelper.formatMoney(money)}"
            // Posted on the root view to run one second after the text is set.
            mbinding.root.postDelayed({
                if (!mActivity.isDestroyed && !mActivity.isFinishing) {
                    try {
                        dismiss()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            },1000L)
        }
    }

    private fun setPaddingLeftRight(value: Int) {
        window?.decorView?.setPadding(value, 0, value, 0)
    }

    private fun getViewBinding(): EarnSnackBarBinding {
        return EarnSnackBarBinding.inflate(layoutInflater)
    }

}
