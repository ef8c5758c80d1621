/*
 * Builds a row with a fixed background, an image and a text label, filled from the custom image
 * and desc XML attributes or later through setImage and setDesc.
 */
package com.zenvovia.play.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.zenvovia.play.R
import com.zenvovia.play.databinding.MineItemViewBinding

class MineItemView : RelativeLayout {

    val binding : MineItemViewBinding = MineItemViewBinding.inflate(LayoutInflater.from(context),this)


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr:Int):super(context, attributeSet,defStyleAttr){

        setBackgroundResource(R.drawable.mine_item_bg)

        val array: TypedArray = context.obtainStyledAttributes(attributeSet,R.styleable.MineItemView,0,0)

        // A resource id of 0 means the attribute was not set, so the image is left untouched.
        val imgSource  = array.getResourceId(R.styleable.MineItemView_image,0)
        if(imgSource!=0){
            setImage(imgSource)
        }
        array.getString(R.styleable.MineItemView_desc)?.let {
            setDesc(it)
        }

        // Recycled only after both attributes are read; the TypedArray must not be used
        // afterwards.
        array.recycle()
    }

    fun setImage(image:Int){
        binding.img.setImageResource(image)
    }

    fun setDesc(text:String){
        binding.desc.text = text
    }


}
