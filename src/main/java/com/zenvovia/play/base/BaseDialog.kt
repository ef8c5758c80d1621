/*
 * Base for centred AppCompat dialogs whose content comes from a view binding built in onCreate,
 * after which subclasses set up views in initView. Each onStart stretches the window to full
 * width, wraps its height, insets it 32 dp on both sides and clears the window background so the
 * layout draws its own.
 */
package com.zenvovia.play.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding
import com.zenvovia.play.R
import com.zenvovia.play.utils.SizeUtils

abstract class BaseDialog<VB : ViewBinding>(
    context: Context,
    themeResId: Int = R.style.mine_theme_dialog
) : AppCompatDialog(context, themeResId) {

    /**
     * Set in onCreate; reading it before the dialog is created throws.
     */
    lateinit var mbinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mbinding = getViewBinding()
        setContentView(mbinding.root)

        initView()
    }

    abstract fun getViewBinding(): VB

    abstract fun initView()

    override fun onStart() {
        super.onStart()
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setPaddingLeftRight(32)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setPaddingLeftRight(padding: Int) {
        // The argument is in dp and is converted to pixels; only left and right padding of the
        // decor view are set.
        window?.decorView?.setPadding(SizeUtils.dp2px(padding.toFloat()), 0, SizeUtils.dp2px(padding.toFloat()), 0)
    }


}
