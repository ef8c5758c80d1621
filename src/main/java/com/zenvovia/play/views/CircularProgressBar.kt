/*
 * Draws a ring-shaped progress indicator: a full background circle with a coloured arc on top that
 * sweeps clockwise from twelve o'clock. setProgress, setProgressWithTime and resetProgressWithTime
 * each replace any running ValueAnimator with a new one. That animator's updates write the sweep
 * angle mCurrentAngle and call invalidate(), and its end calls
 * circularUpdateListener.onCircularEnd(). pause() and resume() act on whichever animator is
 * current, while invalidateWithAngle sets the angle directly with no animation. Size, colours and
 * progress limits come from XML attributes read once in the constructor.
 */
package com.zenvovia.play.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.zenvovia.play.R

class CircularProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    //开始角度为-90度，正好位于钟表的12点的位置
    private val mStartAngle = -90
    /**
     * Sweep of the background arc, so the background is always drawn as a full circle.
     */
    private val mEndAngle = 360

    private var mRadius = 0
    private var mStrokeWidth = 0

    private var mProgressbarBgColor = 0
    private var mProgressColor = 0
    private var mMaxProgress = 100f
    private var mCurrentProgress = 0f
    private var mText = ""
    private var mTextColor = 0
    private var mTextSize = 0f
    /**
     * Animation length in milliseconds, 1000 by default. setProgress reuses whatever value the
     * last setProgressWithTime or resetProgressWithTime call stored.
     */
    private var mDuration = 1000L
    private var mCurrentAngle: Float = 0f
    private var isAnimation: Boolean = false
    var circularUpdateListener: CircularUpdateListener? = null
    private var circularAnimator: ValueAnimator? = null
    interface CircularUpdateListener {
        fun onCircularEnd()
    }

    init {
        //获取设置属性
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CircularProgressBar, 0, 0
        )
        // The defaults are raw pixel counts, not dp: an 80 px radius and an 8 px stroke when the
        // attribute is absent.
        mRadius = typedArray.getDimensionPixelSize(R.styleable.CircularProgressBar_radius, 80)
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.CircularProgressBar_strokeWidth, 8)
        mProgressbarBgColor = typedArray.getColor(
            R.styleable.CircularProgressBar_progressbarBackgroundColor,
            ContextCompat.getColor(context, R.color.teal_700)
        )
        mProgressColor = typedArray.getColor(
            R.styleable.CircularProgressBar_progressbarColor,
            ContextCompat.getColor(context, R.color.teal_200)
        )
        mMaxProgress = typedArray.getInt(R.styleable.CircularProgressBar_maxProgress, 100).toFloat()
        mCurrentProgress = typedArray.getInt(R.styleable.CircularProgressBar_progress, 0).toFloat()
        mText = typedArray.getString(R.styleable.CircularProgressBar_text) ?: ""
        mTextColor = typedArray.getColor(
            R.styleable.CircularProgressBar_textColor,
            ContextCompat.getColor(context, R.color.black)
        )
        // The 14sp default is converted to pixels with the current display metrics, so it is in
        // the same unit as a value given in XML; the result is truncated to a whole pixel.
        mTextSize = typedArray.getDimensionPixelSize(
            R.styleable.CircularProgressBar_textSize,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14f,
                typedArray.resources.displayMetrics
            ).toInt()
        ).toFloat()
        typedArray.recycle()
    }

    /**
     * Negative values throw, and values above mMaxProgress are clamped to it. The arc then
     * animates from empty to the resulting angle: progress 25 with max 100 gives 360 × 0.25 = 90
     * degrees, a quarter ring.
     */
    fun setProgress(progress: Float) {
        if (progress < 0) {
            throw (IllegalArgumentException("Progress value can not be less than 0"))
        }
        mCurrentProgress = progress
        if (mCurrentProgress > mMaxProgress) {
            mCurrentProgress = mMaxProgress
        }
        mCurrentAngle = 360 * (mCurrentProgress / mMaxProgress)
        setAnimator(0f, mCurrentAngle)
    }

    /**
     * Animates a full ring over time milliseconds; that duration is also kept for later
     * setProgress calls.
     */
    fun setProgressWithTime(time: Long) {
        mCurrentAngle = 0f
        mDuration = time
        setAnimator(0f, 360f)
    }

    fun pause() {
        circularAnimator?.pause()
    }

    /**
     * If the animator is not paused, for example because it ended or was cancelled, start() runs
     * it again from its first value rather than continuing.
     */
    fun resume() {
        if (circularAnimator?.isPaused == true) {
            circularAnimator?.resume()
        } else {
            circularAnimator?.start()
        }
    }

    /**
     * Continues a timed ring from an elapsed position: the arc starts at playTime/duration of a
     * full turn and runs only for the remaining time. For example, playTime 3000 with duration
     * 10000 starts at 0.3 × 360 = 108 degrees and reaches 360 after 7000 ms.
     */
    fun resetProgressWithTime(playTime: Long, duration: Long) {
        mDuration = duration
        mCurrentAngle = 0f
        // Listeners are removed before cancel() because ValueAnimator.cancel() also delivers
        // onAnimationEnd, which would otherwise fire onCircularEnd for the replaced animation.
        circularAnimator?.removeAllListeners()
        circularAnimator?.cancel()
        val startValue = (playTime * 1.0f) / (duration * 1.0f) * 360f
        isAnimation = true
        circularAnimator = ValueAnimator.ofFloat(startValue, 360f)
        circularAnimator?.setFloatValues(startValue, 360f)
        circularAnimator?.duration = (duration - playTime)
        circularAnimator?.setTarget(startValue)
        circularAnimator?.addUpdateListener { animation: ValueAnimator ->
            if (mCurrentAngle == 0f) {
                mCurrentAngle = animation.animatedValue as Float
            } else {
                mCurrentAngle = animation.animatedValue as Float
            }
            invalidate()
        }
        circularAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                circularUpdateListener?.onCircularEnd()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        circularAnimator?.start()
    }

    fun invalidateWithAngle(angle: Float) {
        mCurrentAngle = angle
        invalidate()
    }

    /**
     * Milliseconds elapsed in the current animator, or 0 when there is none. After
     * resetProgressWithTime this counts from the resumed position, not from the start of the full
     * duration.
     */
    fun getProgressTime(): Long {
        return circularAnimator?.currentPlayTime ?: 0L
    }

    fun setText(text: String) {
        mText = text
    }

    fun setTextColor(textColor: Int) {
        mTextColor = textColor
    }

    fun setTextSize(textSize: Float) {
        mTextSize = textSize
    }

    private fun setAnimator(first: Float, end: Float) {
        // Same replace-then-start order as resetProgressWithTime, so only the newest animator can
        // report an end.
        circularAnimator?.removeAllListeners()
        circularAnimator?.cancel()
        isAnimation = true
        circularAnimator = ValueAnimator.ofFloat(first, end)
        circularAnimator?.duration = mDuration
        circularAnimator?.setTarget(mCurrentAngle)
        circularAnimator?.addUpdateListener { animation: ValueAnimator ->
            mCurrentAngle = animation.animatedValue as Float
            invalidate()
        }
        circularAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                circularUpdateListener?.onCircularEnd()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        circularAnimator?.start()
    }

    fun start() {}

    /**
     * Only the width spec decides the size, and the view is always square. An exact width is used
     * for both sides; otherwise each side is the diameter mRadius × 2, which is 160 px by default.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        var size = 0
        when (mode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                size = mRadius * 2
            }

            MeasureSpec.EXACTLY -> {
                size = MeasureSpec.getSize(widthMeasureSpec)
            }
        }
        setMeasuredDimension(size, size)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // The arc box is inset by one stroke width from a square of side 2 × center: width 200
        // with stroke 8 gives a box spanning 8 to 192. Because a stroke is centred on its path,
        // half the stroke width is left as an outer margin.
        val center = width / 2
        val rectF = RectF()
        rectF.left = mStrokeWidth.toFloat()
        rectF.top = mStrokeWidth.toFloat()
        rectF.right = (center * 2 - mStrokeWidth).toFloat()
        rectF.bottom = (center * 2 - mStrokeWidth).toFloat()
        drawProgressbarBg(canvas, rectF)
        drawProgress(canvas, rectF)
    }

    /**
     * 绘制进度条背景
     *
     * @param canvas
     * @param rectF
     */
    private fun drawProgressbarBg(canvas: Canvas, rectF: RectF) {
        val mPaint = Paint()
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = mStrokeWidth.toFloat()
        //设置抗锯齿
        mPaint.isAntiAlias = true
        mPaint.color = mProgressbarBgColor
        //设置圆角
        mPaint.strokeCap = Paint.Cap.ROUND
        // Background and progress share the start angle, box and stroke, so the progress arc lies
        // exactly over the background ring.
        canvas.drawArc(rectF, mStartAngle.toFloat(), mEndAngle.toFloat(), false, mPaint)
    }

    /**
     * 绘制进度
     *
     * @param canvas
     * @param rectF
     */
    private fun drawProgress(canvas: Canvas, rectF: RectF) {
        val mPaint = Paint()
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = mStrokeWidth.toFloat()
        mPaint.color = mProgressColor
        mPaint.isAntiAlias = true
        mPaint.strokeCap = Paint.Cap.ROUND
        // A positive sweep runs clockwise from -90, so 90 degrees ends at three o'clock; the round
        // cap extends the visible arc half a stroke past each end.
        canvas.drawArc(rectF, mStartAngle.toFloat(), mCurrentAngle, false, mPaint)
    }

    /**
     * 绘制中间进度
     *
     * @param canvas
     * @param measuredWidth
     */
    private fun drawCenterText(canvas: Canvas, measuredWidth: Int) {
        val mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.color = mTextColor
        mPaint.textAlign = Paint.Align.CENTER
        mPaint.textSize = mTextSize
        val rect = Rect()
        mPaint.getTextBounds(mText, 0, mText.length, rect)
        canvas.drawText(
            mText,
            measuredWidth.toFloat(),
            (rect.height() / 2 + height / 2).toFloat(),
            mPaint
        )
    }
}
