/*
 * Shows a lucky-draw widget in one of two states: a counter of progress against a total, or, once
 * the total is reached, a claim label with a PAG animation. Callers drive it through
 * setProgressData, which loads the animation through setCollectAnimation and then plays or stops
 * it. The collectAnimationLoaded flag is the only state shared between these calls.
 */
package com.zenvovia.play.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvovia.play.databinding.ViewLuckDrawBinding
import com.zenvovia.play.ext.TextUtils
import org.libpag.PAGFile
import org.libpag.PAGView

class LuckDrawView :ConstraintLayout{

    /**
     * Runs as a property initializer, so the layout is inflated into this view before any
     * constructor body or initView executes.
     */
    val binding : ViewLuckDrawBinding = ViewLuckDrawBinding.inflate(LayoutInflater.from(context),this)

    private var collectAnimationLoaded = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context,attributeSet: AttributeSet?) : this(context, attributeSet,0)
    constructor(context: Context,attributeSet: AttributeSet?,defStyleAttr:Int):super(context, attributeSet,defStyleAttr){
        initView()
    }

    private fun initView(){


    }

    fun setProgressData(percent: Int,total:Int){

        // Example: percent 10 with total 10 takes this branch; percent 3 with total 10 shows the
        // text （3）/10, coloured through TextUtils.
        if (percent>=total){
            setCollectAnimation()
            binding.ivLuck.visibility = View.GONE
            binding.tvProgress.visibility = View.GONE
            binding.tvClaim.visibility = View.VISIBLE
            binding.pagView.visibility = View.VISIBLE
            binding.pagView.play()
        }else{
            binding.tvProgress.text = TextUtils.getSpannableString("（$percent）/$total",Color.parseColor("#00e983"))
            binding.ivLuck.visibility = View.VISIBLE
            binding.tvProgress.visibility = View.VISIBLE
            binding.tvClaim.visibility = View.GONE
            binding.pagView.visibility = View.GONE
            binding.pagView.stop()
        }
    }

    fun setCollectAnimation(){
        // The flag is set only after a successful load, so a failed load is retried on the next
        // call and the listener is never added twice.
        if (collectAnimationLoaded) return
        try {
            val pagFile: PAGFile =
                PAGFile.Load(context.assets, "animp/lucky_spin.pag")
            binding.pagView.composition = pagFile
            binding.pagView.addListener(object : PAGView.PAGViewListener {
                override fun onAnimationStart(view: PAGView) {

                }

                override fun onAnimationEnd(view: PAGView) {

                }

                override fun onAnimationCancel(view: PAGView) {

                }

                override fun onAnimationRepeat(view: PAGView) {

                }

                override fun onAnimationUpdate(view: PAGView) {

                }
            })

            // A repeat count of 0 makes libpag loop the animation until stop is called.
            binding.pagView.repeatCount = 0
            collectAnimationLoaded = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
