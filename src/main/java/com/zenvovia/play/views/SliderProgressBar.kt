/*
 * Draws a slider-style progress indicator. It consists of a grey rounded track, a yellow fill from
 * the left edge, and a rounded thumb that shows the percentage as bold centred text. Setting
 * progress clamps the value and invalidates, so onDraw works out every position again from the
 * current width and height. Pixel sizes are filled in onSizeChanged and stay 0 until the view
 * first gets a size. The height comes from onMeasure, which asks for 28dp.
 */
package com.zenvovia.play.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class SliderProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 画笔
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 尺寸
    private var trackHeight = 0f
    private var trackRadius = 0f
    private var thumbWidth = 0f
    private var thumbHeight = 0f
    private var thumbRadius = 0f

    // 颜色
    private val backgroundColor = Color.GRAY
    private val progressColor = Color.parseColor("#FFE818")
    private val thumbColor = Color.parseColor("#FFE818")
    private val textColor = Color.parseColor("#121116")

    // 进度值 0-100
    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped, not rejected: 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    init {
        setupPaints()
    }

    private fun setupPaints() {
        backgroundPaint.apply {
            color = backgroundColor
            style = Paint.Style.FILL
        }

        progressPaint.apply {
            color = progressColor
            style = Paint.Style.FILL
        }

        thumbPaint.apply {
            color = thumbColor
            style = Paint.Style.FILL
        }

        textPaint.apply {
            color = textColor
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredHeight = dpToPx(28f).toInt()

        // Despite the width names, this reads the height spec. The width is set separately by
        // getDefaultSize below.
        val widthMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(heightMeasureSpec)

        // AT_MOST caps the 28dp request at the parent's limit, EXACTLY takes the parent's size as
        // it is, and UNSPECIFIED gets 28dp.
        val finalHeight = when (widthMode) {
            MeasureSpec.AT_MOST -> desiredHeight.coerceAtMost(widthSize)
            MeasureSpec.EXACTLY -> widthSize
            else -> desiredHeight
        }

        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), finalHeight
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Every size is a fixed dp or sp value converted with the current display metrics, so none
        // of them depend on w or h.
        trackHeight = dpToPx(4f)
        trackRadius = dpToPx(3f)
        thumbWidth = dpToPx(28f)
        thumbHeight = dpToPx(14f)
        thumbRadius = dpToPx(7f)

        textPaint.textSize = spToPx(8f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerY = height / 2f
        val trackTop = centerY - trackHeight / 2
        val trackBottom = centerY + trackHeight / 2

        // 绘制背景轨道
        val backgroundRect = RectF(0f, trackTop, width.toFloat(), trackBottom)
        canvas.drawRoundRect(backgroundRect, trackRadius, trackRadius, backgroundPaint)

        // 绘制进度条
        if (progress > 0) {
            // The fill reaches full width at 100, but the thumb only travels width minus its own
            // width. At 50% on a 300px view with an 84px thumb, the fill ends at 150 and the thumb
            // spans 108 to 192, centred on the end of the fill.
            val progressWidth = width * progress / 100f
            val progressRect = RectF(0f, trackTop, progressWidth, trackBottom)
            canvas.drawRoundRect(progressRect, trackRadius, trackRadius, progressPaint)
        }

        // 计算滑块位置
        val thumbX = (width - thumbWidth) * progress / 100f
        val thumbRect = RectF(
            thumbX, centerY - thumbHeight / 2, thumbX + thumbWidth, centerY + thumbHeight / 2
        )

        // 绘制滑块
        canvas.drawRoundRect(thumbRect, thumbRadius, thumbRadius, thumbPaint)

        // 绘制文字
        val text = "${progress}%"
        val textCenterX = thumbX + thumbWidth / 2
        // ascent is negative, so subtracting the average of descent and ascent moves the baseline
        // down just enough to centre the glyphs on centerY.
        val textCenterY = centerY - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, textCenterX, textCenterY, textPaint)
    }


    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
        )
    }

    private fun spToPx(sp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics
        )
    }
}
