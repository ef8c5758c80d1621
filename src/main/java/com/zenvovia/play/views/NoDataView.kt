/*
 * Provides an empty-state placeholder whose inflated content is stacked vertically and centred
 * horizontally.
 */
package com.zenvovia.play.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenvovia.play.databinding.EmptyDataViewBinding

class NoDataView : LinearLayout {

    val binding : EmptyDataViewBinding = EmptyDataViewBinding.inflate(LayoutInflater.from(context),this)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet,0)
    /**
     * These are set after the superclass has read the XML attributes, so they override any
     * orientation or gravity given there.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr:Int):super(context, attributeSet,defStyleAttr){
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }


}
