/*
 * Content view for EarnSnackBar: it inflates the earn_snack_bar layout into this centred
 * LinearLayout and keeps that layout's coin_count text view in count.
 */
package com.zenvovia.play.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.zenvovia.play.R
import com.google.android.material.snackbar.ContentViewCallback

class CusTomCoinCount @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ContentViewCallback {

    /**
     * Assigned in init through initView, so it is set before any caller can reach it.
     */
    lateinit var count: AppCompatTextView

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.earn_snack_bar, this)
        gravity = Gravity.CENTER
        initView(inflate)
    }

    fun initView(view: View) {
        count = view.findViewById(R.id.coin_count)

    }


    /**
     * Both hooks are empty, so the snackbar content gets no enter or exit animation of its own.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
    }

    override fun animateContentOut(delay: Int, duration: Int) {
    }
}
