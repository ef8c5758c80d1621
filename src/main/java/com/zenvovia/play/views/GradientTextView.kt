/*
 * Text view that paints its glyphs with a two-colour linear gradient read from the
 * VerticalGradientTextView attributes, running either top to bottom or left to right.
 */
package com.zenvovia.play.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zenvovia.play.R

class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val startColor: Int
    private val endColor: Int
    private val orientation: Int // 0 for vertical, 1 for horizontal

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalGradientTextView)
        startColor = typedArray.getColor(R.styleable.VerticalGradientTextView_startColor, 0xFFFF4081.toInt()) // 默认起始颜色
        endColor = typedArray.getColor(R.styleable.VerticalGradientTextView_endColor, 0xFF3F51B5.toInt()) // 默认结束颜色
        // Any value other than 0 gives a horizontal gradient in onDraw.
        orientation = typedArray.getInt(R.styleable.VerticalGradientTextView_gradientOrientation, 0) // 默认为垂直方向
        typedArray.recycle()
    }

    /**
     * The shader is rebuilt on every draw from the current height or width, so the gradient spans
     * the whole view even after a resize; CLAMP holds the end colours past the edges.
     */
    override fun onDraw(canvas: Canvas) {
        val paint = paint
        val shader = if (orientation == 0) {
            LinearGradient(0f, 0f, 0f, height.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
        } else {
            LinearGradient(0f, 0f, width.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
        }
        paint.shader = shader
        super.onDraw(canvas)
    }
}
