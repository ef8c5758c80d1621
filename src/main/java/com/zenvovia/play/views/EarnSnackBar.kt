/*
 * Shows a short centred money notice. make builds a CusTomCoinCount and passes it as both the
 * content and the content-animation callback. init makes the bar fill its parent and sets the
 * R.color.trans background. showContent writes the amount and shows the bar for 1500 ms.
 */
package com.zenvovia.play.views

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zenvovia.play.R
import com.zenvovia.play.helper.CoinHelper
import com.google.android.material.snackbar.BaseTransientBottomBar

class EarnSnackBar(parent: ViewGroup, content: CusTomCoinCount) :
    BaseTransientBottomBar<EarnSnackBar>(parent, content, content) {

    private var watchNotice: CusTomCoinCount = content

    companion object {
        fun make(viewGroup: ViewGroup): EarnSnackBar {
            val customView =
                CusTomCoinCount(viewGroup.context)
            return EarnSnackBar(viewGroup, customView)
        }
    }

    init {
        getView().setBackgroundColor(
            ContextCompat.getColor(
                view.context,
                R.color.trans
            )
        )
        val view = getView()
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.CENTER
        view.layoutParams = layoutParams
    }

    /**
     * The text is "+ " followed by the result of CoinHelper.formatMoney; the duration is set again
     * on each call before show().
     */
    fun showContent(money: Double) {
        watchNotice.count.text = "+ ${CoinHelper.formatMoney(money)}"
        duration = 1500
        show()
    }


}
