/*
 * Supplies the short-play SDK with a custom loading indicator backed by a looping PAG animation.
 * The SDK identifies it through getControlViewType and drives it with startAnimating and
 * stopAnimating. App code can call show and hide to toggle visibility and animation together.
 */
package com.zenvovia.play.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.bytedance.sdk.shortplay.api.ShortPlayFragment
import com.zenvovia.play.databinding.PangleLoadingViewBinding
import org.libpag.PAGFile

class PangleLoading : RelativeLayout, PSSDK.IControlLoadingView{


    /**
     * The binding is lazy, but the constructor touches it first, so inflation still happens during
     * construction.
     */
    val binding : PangleLoadingViewBinding by lazy {
        PangleLoadingViewBinding.inflate(LayoutInflater.from(context),this)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet,0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr:Int):super(context, attributeSet,defStyleAttr){
        val pagFile: PAGFile = PAGFile.Load(context.assets, "animp/load.pag")
        binding.loadPag.composition = pagFile
        // A repeat count of 0 keeps the animation looping until stopAnimating is called.
        binding.loadPag.repeatCount = 0
    }

    override fun getControlViewType(): PSSDK.ControlViewType {
        return PSSDK.ControlViewType.Loading
    }

    override fun startAnimating() {
        binding.loadPag.play()
    }

    override fun stopAnimating() {
        binding.loadPag.stop()
    }

    override fun bindItemData(
        shortPlayFragment: ShortPlayFragment?,
        shortPlay: ShortPlay?,
        i: Int
    ) {
    }

    fun show(){
        visibility = VISIBLE
        startAnimating()
    }

    fun hide(){
        visibility = GONE
        stopAnimating()
    }

}
