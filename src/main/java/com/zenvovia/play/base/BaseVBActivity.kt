/*
 * Base activity that draws edge to edge behind transparent dark-styled system bars, applies a
 * language setting to the base context and shows a subclass binding as its content. onCreate keeps
 * a fixed order: edge-to-edge setup, super, initParameters before any view exists, binding and
 * content view, navigation bar padding, initView, then a BaseReport call. The binding is released
 * in onDestroy.
 */
package com.zenvovia.play.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.zenvovia.play.report.BaseReport
import com.zenvovia.play.utils.LangUtil

abstract class BaseVBActivity<VB : ViewBinding> : AppCompatActivity() {

    private var _binding: VB? = null

    val binding: VB get() = _binding!!

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // With a null context the language update is skipped; super is called first either way.
        LangUtil.updateLanguageConfig(newBase ?: return)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                android.graphics.Color.TRANSPARENT
            ),
            navigationBarStyle = SystemBarStyle.dark(
                android.graphics.Color.TRANSPARENT
            )
        )
        super.onCreate(savedInstanceState)

        initParameters()

        _binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        // Must come after setContentView so the insets listener is attached to the root that is
        // actually shown.
        adjustNavigationBar(binding.root)
        initView()
        BaseReport.sessionBubuMe()
    }

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    open fun initParameters() = Unit

    open fun initView() = Unit

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Pads the root by the navigation bar insets on every side so content stays clear of the bar;
     * this replaces any padding the root layout declared, and subclasses can override it.
     */
    open fun adjustNavigationBar(view: View) {
        // 处理底部导航栏占位
        ViewCompat.setOnApplyWindowInsetsListener(view) { view, insets ->
            val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(keyboardInsets.left, keyboardInsets.top, keyboardInsets.right, keyboardInsets.bottom)
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}
