/*
 * Draws a prize wheel of equal pie sectors, each with a name and optional icon, and spins it with
 * a ValueAnimator so that a chosen sector ends straight up on the canvas, then reports that prize.
 * setPrizesData resets the spin state and sector angle. onSizeChanged sets centre, radius, text
 * and icon sizes and marks the cached sector paths for rebuilding. onDraw rotates the canvas by
 * currentRotation, fills sectors from those paths, draws names and icons, and overlays the winning
 * sector once a spin has finished. targetPrizeIndex, isRotating and showSelected are written by
 * the public methods and by the animator callbacks, and onDraw reads them to decide what to
 * highlight.
 */
package com.zenvovia.play.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.graphics.toColorInt
import com.zenvovia.play.R
import kotlin.math.cos
import kotlin.math.sin

/**
 * Sector i covers angles i*sectorAngle to (i+1)*sectorAngle, measured clockwise from the positive
 * x axis in the unrotated frame; the whole frame is turned by currentRotation at draw time.
 */
class LotteryWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 奖品数据类
    data class Prize(
        val name: String,
        val iconResId: Drawable?
    )

    // 奖品列表
    var prizes: List<Prize> = listOf()
        /**
         * The list only changes through setPrizesData, which also resets the spin state.
         */
        private set

    // 自定义扇形颜色和画笔
    private val sectorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Holds the yellow highlight gradient; its shader is replaced each time the winning sector is
     * drawn.
     */
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Draws a red outline under the white fill of each label.
     */
    private val textStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val whiteColor: Int = Color.WHITE
    private val gradientColors = listOf<Int>(
        "#FEFCE7".toColorInt(),
        "#F9E7B6".toColorInt()
    )

    /**
     * Two gradient stops for the highlight, inner colour first.
     */
    private val selectedColors = listOf<Int>(

        "#FFFA91".toColorInt(),
        "#F9C562".toColorInt()
    )

    /**
     * Converted to pixels in onSizeChanged.
     */
    private val pointerWidthDp = 58f   // 指示器宽度
    private val pointerHeightDp = 96f  // 指示器高度
    
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var textSize = 0f
    private var iconSize = 0f
    private var pointerWidthPx = 0f
    private var pointerHeightPx = 0f
    /**
     * -1 means no target. It is set when a spin is accepted and kept after the spin ends or is
     * stopped; only updatePrizes and reset clear it.
     */
    private var targetPrizeIndex = -1
    /**
     * While true, startLottery ignores new requests.
     */
    private var isRotating = false
    /**
     * Turns the highlight on only after a spin completes without being cancelled.
     */
    private var showSelected = false
    /**
     * Before any prizes are set this is 45, so init starts the rotation at 247.5.
     */
    private var sectorAngle = 45f // 每个奖品的角度
    private var pointerDrawable: Drawable?=null // 指示器图片

    // 缓存扇形路径
    private val sectorPaths: MutableList<Path> = mutableListOf()
    private val sectorMatrix: Matrix = Matrix()
    /**
     * Set by updatePrizes and onSizeChanged because the paths depend on the sector count, centre
     * and radius.
     */
    private var pathsDirty = true
    
    // 扇形重叠角度
    private val overlapAngle = 0.5f // 每个扇形两侧各扩展0.25度
    
    // 当前旋转角度
    private var currentRotation = 0f
    
    /**
     * Kept so that later calls can cancel the running spin.
     */
    private var animator: ValueAnimator? = null
    
    // 回调接口
    private var onResultListener: ((Prize?) -> Unit)? = null
    
    // 数据更新方法
    private fun updatePrizes(newPrizes: List<Prize>) {
        this.prizes = newPrizes
        this.targetPrizeIndex = -1

        this.isRotating = false

        this.showSelected = false

        // Cancelling fires the old listener's cancel callback, so its end callback returns without
        // reporting a result from the previous list.
        animator?.cancel()

        // Six prizes give 60 degrees each; an empty list gives 0 and nothing is drawn.
        this.sectorAngle = if (newPrizes.isNotEmpty()) {
            360f / newPrizes.size
        } else {
            0f
        }

        // Places sector 0 centred at 270 degrees, straight up on the canvas; with six prizes this
        // is 270 - 30 = 240.
        this.currentRotation = 270f - (this.sectorAngle / 2)
        pathsDirty = true
        invalidate()
    }

    // 公共方法供外部调用
    fun setPrizesData(prizeList: List<Prize>) {
        updatePrizes(prizeList)
    }

    // 处理drawable
    fun getDrawableCompat(resId: Int): Drawable? {
        // Context.getDrawable throws Resources.NotFoundException for an unknown id, so the coin
        // icon is used instead.
        return try {
            context.getDrawable(resId)
        } catch (e: Exception) {
            // 如果获取失败，使用默认徽标
            context.getDrawable(R.drawable.icon_coin)
        }
    }
    
    init {
        setupPaints()
        // Loaded once here; its bounds are set in onSizeChanged.
        pointerDrawable = context.getDrawable(R.drawable.ic_mask_pointer)
        // 初始化时设置正确的指针位置
        currentRotation = 270f - (sectorAngle / 2)
        // 启用硬件加速
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    
    fun setupPaints() {
        textFillPaint.apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            style = Paint.Style.FILL
            typeface = Typeface.create("sans-serif-medium", Typeface.BOLD) // 设置加粗
        }
        
        textStrokePaint.apply {
            color = Color.RED
            textAlign = Paint.Align.CENTER
            style = Paint.Style.STROKE
            strokeWidth = 2f
            typeface = Typeface.create("sans-serif-medium", Typeface.BOLD) // 设置加粗
        }
        
        sectorPaint.style = Paint.Style.FILL
        selectedPaint.style = Paint.Style.FILL
    }
    
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        
        centerX = w / 2f
        centerY = h / 2f
        // The wheel fills 80% of half the shorter side; a 1000x800 view gives radius 320, with
        // text and icon sizes of 32.
        radius = (minOf(w, h) / 2f * 0.8f)
        textSize = radius / 10f
        iconSize = radius / 10f
        
        textFillPaint.textSize = textSize
        textStrokePaint.textSize = textSize
        // The outline scales with the text, about 2.1 px for 32 px text.
        textStrokePaint.strokeWidth = textSize / 15f
        textFillPaint.textSize = textSize
        textStrokePaint.textSize = textSize
        textStrokePaint.strokeWidth = textSize / 15f
        pointerWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pointerWidthDp, resources.displayMetrics)
        pointerHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pointerHeightDp, resources.displayMetrics)
        // The pointer is centred on the wheel centre at a fixed dp size and does not scale with
        // the radius.
        pointerDrawable?.setBounds(
            (centerX - pointerWidthPx / 2).toInt(),
            (centerY - pointerHeightPx / 2).toInt(),
            (centerX + pointerWidthPx / 2).toInt(),
            (centerY + pointerHeightPx / 2).toInt()
        )

        pathsDirty = true
    }
    
    // 只在需要时更新路径
    fun updatePathsIfNeeded() {
        // Paths are rebuilt only when marked dirty or when their count no longer matches the prize
        // count.
        if (prizes.isEmpty() || (!pathsDirty && sectorPaths.size == prizes.size)) return

        sectorPaths.clear()
        val rectF = RectF(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )

        repeat(prizes.size) { i ->
            val path = Path()
            // Each sector is widened by 0.25 degrees on each side so that neighbouring fills
            // overlap instead of meeting edge to edge; with 8 prizes, sector 2 starts at 89.75 and
            // sweeps 45.5.
            val startAngle = i * sectorAngle - overlapAngle / 2
            val sweepAngle = sectorAngle + overlapAngle
            path.addArc(rectF, startAngle, sweepAngle)
            // An arc, a line to the centre and a close form a pie wedge.
            path.lineTo(centerX, centerY)
            path.close()
            sectorPaths.add(path)
        }
        
        pathsDirty = false
    }
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val debugPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.DKGRAY
            style = Paint.Style.STROKE
            strokeWidth = 3f
        }
        // This outline ring is drawn before the rotation, so it stays fixed while the wheel turns.
        canvas.drawCircle(centerX, centerY, radius, debugPaint)

        // 绘制轮盘部分（会旋转）
        canvas.save()
        // A positive angle turns clockwise on Android's y-down canvas, which is the direction the
        // spin maths in startLottery assumes.
        canvas.rotate(currentRotation, centerX, centerY)  // 使用 currentRotation 变量
        // 1. 绘制扇形
        drawSectors(canvas)
        drawPrizeContents(canvas)
        // The winning sector is painted again after the contents, covering its own label, so
        // drawSelectedSector redraws that label on top.
        if (showSelected && targetPrizeIndex >= 0 && targetPrizeIndex < prizes.size) {
            drawSelectedSector(canvas, targetPrizeIndex)
        }
        canvas.restore()

        pointerDrawable?.draw(canvas)
    }
    
    fun drawSectors(canvas: Canvas) {
        updatePathsIfNeeded()
        
        // When showSelected is set, the winning sector is also filled here with the highlight and
        // then painted again by onDraw.
        repeat(prizes.size) { index ->
            // 【逻辑分支】如果当前是“结果显示阶段”，且当前绘制的是幸运扇形
            if (showSelected && targetPrizeIndex == index) {
                // 计算当前扇形中心角度
                val angle = Math.toRadians((index * sectorAngle + sectorAngle / 2).toDouble())

                // 计算用于渐变的起点坐标（30%半径处）
                val startX = centerX + radius * 0.3f * cos(angle).toFloat()
                // The gradient runs along the sector's centre line from 30% to 90% of the radius,
                // and CLAMP keeps the end colours beyond those points.
                val startY = centerY + radius * 0.3f * sin(angle).toFloat()
                // 计算用于渐变的终点坐标（90%半径处）
                val endX = centerX + radius * 0.9f * cos(angle).toFloat()
                val endY = centerY + radius * 0.9f * sin(angle).toFloat()

                // 【动态着色】为选中项创建一个新的线性渐变
                selectedPaint.shader = LinearGradient(
                    startX, startY, endX, endY,
                    selectedColors[0], selectedColors[1], // 使用预设的黄色渐变
                    Shader.TileMode.CLAMP
                )
                // 绘制选中项高亮扇形
                canvas.drawPath(sectorPaths[index], selectedPaint)
            } else {
                // 【常规绘制】非中奖项或旋转中項
                // 偶数索引：白色背景
                if (index % 2 == 0) {
                    // sectorPaint is shared with the odd sectors, so the previous gradient must be
                    // cleared or white sectors would take it.
                    sectorPaint.color = whiteColor // 白色
                    sectorPaint.shader = null // 清除着色器
                    canvas.drawPath(sectorPaths[index], sectorPaint)
                } else {
                    // 奇数索引：淡黄色渐变背景
                    val angle = Math.toRadians((index * sectorAngle + sectorAngle / 2).toDouble())

                    val startX = centerX + radius * 0.3f * cos(angle).toFloat()
                    val startY = centerY + radius * 0.3f * sin(angle).toFloat()
                    val endX = centerX + radius * 0.9f * cos(angle).toFloat()
                    val endY = centerY + radius * 0.9f * sin(angle).toFloat()

                    // 动态创建渐变
                    sectorPaint.shader = LinearGradient(
                        startX, startY, endX, endY,
                        gradientColors[0], gradientColors[1],
                        Shader.TileMode.CLAMP
                    )
                    canvas.drawPath(sectorPaths[index], sectorPaint)
                }
            }
        }
    }

    // 单独处理选中扇形
    fun drawSelectedSector(canvas: Canvas, index: Int) {
        // Guards direct calls with an index outside the prize list.
        if (index < 0 || index >= prizes.size) return

        // 计算用于渐变的高亮角度
        val angle = Math.toRadians((index * sectorAngle + sectorAngle / 2).toDouble())
        // 计算起点和终点
        val startX = centerX + radius * 0.3f * cos(angle).toFloat()
        val startY = centerY + radius * 0.3f * sin(angle).toFloat()
        val endX = centerX + radius * 0.9f * cos(angle).toFloat()
        val endY = centerY + radius * 0.9f * sin(angle).toFloat()

        // 使用定义的高亮黄色渐变
        selectedPaint.shader = LinearGradient(
            startX, startY, endX, endY,
            selectedColors[0], selectedColors[1],
            Shader.TileMode.CLAMP
        )

        // Builds the paths first in case this is called before drawSectors.
        updatePathsIfNeeded()
        if (index < sectorPaths.size) {
            // 使用高亮画笔填充
            canvas.drawPath(sectorPaths[index], selectedPaint)
        }

        // Restores the name and icon that the highlight fill just covered.
        drawSelectedPrizeContents(canvas, index)
    }
    
    fun drawSelectedPrizeContents(canvas: Canvas, index: Int) {
        if (index < 0 || index >= prizes.size) return
        
        val prize = prizes[index]
        val degrees = index * sectorAngle + sectorAngle / 2
        val angle = Math.toRadians(degrees.toDouble())
        
        // 文字 - 更靠外
        val textX = centerX + cos(angle).toFloat() * (radius * 0.8f)
        val textY = centerY + sin(angle).toFloat() * (radius * 0.8f)
        // Adding 90 degrees lays the text along the rim's tangent, with the tops of the letters
        // facing outward.
        drawSelectedText(canvas, prize.name, textX, textY, degrees + 90f)
        
        // 图标 - 更靠内
        prize.iconResId?.let { icon ->
            val iconX = centerX + (cos(angle) * (radius * 0.6f)).toFloat()
            val iconY = centerY + (sin(angle) * (radius * 0.6f)).toFloat()
            drawIcon(canvas, icon, iconX, iconY, degrees + 90f)
        }
    }
    
    fun drawSelectedText(canvas: Canvas, text: String, x: Float, y: Float, rotation: Float) {
        canvas.save()
        canvas.translate(x, y)
        canvas.rotate(rotation)
        
        // 绘制描边文字
        canvas.drawText(text, 0f, 0f, textStrokePaint)
        
        // 绘制填充文字
        canvas.drawText(text, 0f, 0f, textFillPaint)
        
        canvas.restore()
    }
    
    fun drawPrizeContents(canvas: Canvas) {
        repeat(prizes.size) { i ->
            val prize = prizes[i]
            val degrees = i * sectorAngle + sectorAngle / 2
            val angle = Math.toRadians(degrees.toDouble())
            
            // 文字 - 更靠外
            val textX = centerX + (cos(angle) * (radius * 0.8f)).toFloat()
            val textY = centerY + (sin(angle) * (radius * 0.8f)).toFloat()
            // Text sits at 80% of the radius and icons at 60%, both on the sector's centre line.
            drawText(canvas, prize.name, textX, textY, degrees + 90f)
            
            // 图标 - 更靠内
            prize.iconResId?.let { icon ->
                val iconX = centerX + (cos(angle) * (radius * 0.6f)).toFloat()
                val iconY = centerY + (sin(angle) * (radius * 0.6f)).toFloat()
                drawIcon(canvas, icon, iconX, iconY, degrees + 90f)
            }
        }
    }
    
    fun drawText(canvas: Canvas, text: String, x: Float, y: Float, rotation: Float) {
        canvas.save()
        canvas.translate(x, y)
        canvas.rotate(rotation)
        
        // 绘制描边文字
        canvas.drawText(text, 0f, 0f, textStrokePaint)
        
        // 绘制填充文字
        canvas.drawText(text, 0f, 0f, textFillPaint)
        
        canvas.restore()
    }
    
    fun drawIcon(canvas: Canvas, drawable: Drawable, x: Float, y: Float, rotation: Float) {
        canvas.save()
        canvas.translate(x, y)
        canvas.rotate(rotation)
        
        val size = iconSize.toInt()
        // The bounds are ±iconSize around the anchor, so each icon is a square 2*iconSize wide;
        // this changes the bounds on the shared Drawable.
        drawable.setBounds(-size, -size, size, size)
        drawable.draw(canvas)
        
        canvas.restore()
    }
    
    // 开始旋转动画
    fun startLottery(targetIndex: Int) {
        // Ignores the request while a spin is running, when there are no prizes, or when the index
        // is out of range.
        if (isRotating || prizes.isEmpty() || targetIndex < 0 || targetIndex >= prizes.size) return

        targetPrizeIndex = targetIndex
        isRotating = true
        showSelected = false

        // With 8 prizes and target 2 starting from 247.5: targetAngle is 90, baseRotation is
        // 157.5, delta is 270, and finalRotation is 1440 + 270 + 247.5 = 1957.5, which leaves
        // sector 2 straight up.
        val targetAngle = targetIndex * sectorAngle
        val extraRotations = 360f * 4

        val baseRotation = 270f - sectorAngle / 2 - targetAngle
        // Kotlin's % keeps the sign of the dividend, so 360 is added and the remainder taken again
        // to keep delta in [0, 360).
        val delta = ((baseRotation - currentRotation) % 360f + 360f) % 360f
        // currentRotation keeps growing across spins because each spin adds to the last final
        // angle.
        val finalRotation = extraRotations + delta + currentRotation

        animator?.cancel()
        val newAnimator = ValueAnimator.ofFloat(currentRotation, finalRotation)
        newAnimator.duration = 4000L
        // The wheel slows down towards the end of the four-second spin.
        newAnimator.interpolator = DecelerateInterpolator(1.0f)
        newAnimator.addUpdateListener { animation ->
            currentRotation = animation.animatedValue as Float
            invalidate()
        }
        newAnimator.addListener(object : Animator.AnimatorListener {
            // Each animator has its own flag, so cancelling one spin cannot suppress the result of
            // a later one.
            private var cancelled = false
            override fun onAnimationStart(animation: Animator) {
                isRotating = true
                showSelected = false
            }
            // This also runs after cancel(), because ValueAnimator calls onAnimationEnd after
            // onAnimationCancel. In that case it returns without reporting a result.
            override fun onAnimationEnd(animation: Animator) {
                if (cancelled) return
                isRotating = false
                showSelected = true
                invalidate()  // 立即刷新显示
                //  立即回调结果
                onResultListener?.invoke(getSelectedPrize())
            }
            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
                isRotating = false
                showSelected = false
            }
            override fun onAnimationRepeat(animation: Animator) {}
        })
        newAnimator.start()
        animator = newAnimator
    }

    // 停止旋转
    fun stopLottery() {
        // cancel() on a running animator calls onAnimationCancel and then onAnimationEnd, and the
        // end callback returns early after a cancel. The flags are set after cancel() so that this stop
        // clears them again.
        animator?.cancel()
        // The wheel stays at the angle where it stopped and targetPrizeIndex is kept, so
        // getSelectedPrize still returns the target, but no result callback fires.
        isRotating = false
        showSelected = false
        invalidate()
    }

    // 重置状态
    fun reset() {
        // With no prizes this returns at once and does not cancel a running animator.
        if (prizes.isEmpty()) return
        // 重置为正确的初始位置
        currentRotation = 270f - (sectorAngle / 2)
        // Clearing the target means getSelectedPrize returns null and no highlight is drawn.
        targetPrizeIndex = -1
        isRotating = false
        showSelected = false
        animator?.cancel()

        invalidate()
    }
    
    // 获取结果
    fun getSelectedPrize(): Prize? {
        // Returns the target as soon as startLottery accepts it, even while the wheel is still
        // turning.
        return if (targetPrizeIndex >= 0 && targetPrizeIndex < prizes.size) {
            prizes[targetPrizeIndex]
        } else null
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 取消动画
        animator?.cancel()
        animator = null
    }

    // 设置结果回调
    fun setOnResultListener(listener: (Prize?) -> Unit) {
        // Replaces any earlier listener; it is called only when a spin runs to its end.
        onResultListener = listener
    }
}
