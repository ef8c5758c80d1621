/*
 * Wraps a ViewPager2 so that an upward drag on its last page moves the pager up with damping,
 * reports progress, and on release either slides the pager off-screen and fires onPullUpTriggered
 * or springs it back. setupViewPager must be called first: its page callback is what marks the
 * last page, and without it no pull is ever handled. onInterceptTouchEvent takes over the gesture,
 * onTouchEvent feeds moves to handlePullUp and passes up or cancel to handleTouchUp. The
 * isPulling, isTriggered and currentTranslationY values are shared across these steps and cleared
 * on page change, after a spring-back, or by resetToInitialState.
 */
package com.zenvovia.play.views

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.zenvovia.play.utils.dp2px
import kotlin.math.min

class PullUpViewPagerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DIRECTION_DOWN = -1
        const val DIRECTION_UP = 1
    }

    /**
     * Raw (undamped) drag distance at which progress reaches 1 and release slides the pager away.
     */
    private val triggerThreshold = dp2px(150) // 上拉触发阈值（像素）
    /**
     * Caps the raw drag before damping, so the pager never moves more than 0.9 × 300 dp.
     */
    private val maxPullDistance = dp2px(300).toFloat() // 最大拉动距离（像素）

    // 上拉触发回调
    var onPullUpTriggered: (() -> Unit)? = null
    
    // 上拉进度回调，用于通知 UI 更新
    var onPullProgressChanged: ((progress: Float, isTriggered: Boolean) -> Unit)? = null

    private var startY = 0f
    var isPulling = false
        private set
    var isTriggered = false
        private set
    private var currentTranslationY = 0f
    /**
     * The pager follows 90% of the finger distance.
     */
    private val dampingFactor = 0.9f // 阻尼系数，数值越小阻力越大
    
    private var viewPager: ViewPager2? = null
    /**
     * Updated only from onPageSelected, so these stay false until a page is selected.
     */
    private var isAtLastPage = false
    private var isAtFirstPage = false

    /**
     * 设置 ViewPager2 引用
     */
    fun setupViewPager(viewPager2: ViewPager2) {
        this.viewPager = viewPager2
        
        // 监听页面变化
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateBoundaryState(position)
                resetPullState() // 页面切换时重置状态
            }
        })
        
    }

    /**
     * 更新边界状态
     */
    private fun updateBoundaryState(position: Int) {
        val adapter = viewPager?.adapter
        // With no adapter, itemCount is 0 and the last-page index becomes -1, which no position
        // matches.
        val itemCount = if (viewPager != null && adapter != null) {
            adapter.getItemCount()
        } else {
            0
        }
        isAtFirstPage = position == 0
        isAtLastPage = position == itemCount - 1
    }



    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) { android.view.MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                isTriggered = false
                // Returning false lets the pager's children still receive the down event.
                return false
            }
            android.view.MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up, because screen y grows downward.
                val deltaY = startY - ev.y
                val isPullingUp = deltaY > 0
                
                // 只在最后一页时拦截上拉手势
                if (isAtLastPage && isPullingUp && deltaY > 10) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) { android.view.MotionEvent.ACTION_DOWN -> {
                startY = event.y
                isTriggered = false
                // Claims the gesture so later move and up events reach this method.
                return true
            }
            
            android.view.MotionEvent.ACTION_MOVE -> {
                val currentY = event.y
                val deltaY = startY - currentY
                
                // 只在最后一页时处理上拉
                if (isAtLastPage && deltaY > 0) {
                    handlePullUp(deltaY)
                    return true
                }
            }
            
            android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                handleTouchUp()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 处理上拉
     */
    private fun handlePullUp(deltaY: Float) {
        // Example: a drag of 200 dp caps at 200, is damped to 180, so translation is -180 dp and
        // progress 200/150 is clamped to 1 with isTriggered true; a 400 dp drag caps at 300 and
        // gives -270 dp.
        isPulling = true
        
        // 计算拉动距离，应用阻尼效果
        val pullDistance = min(deltaY, maxPullDistance)
        val dampedDistance = pullDistance * dampingFactor
        currentTranslationY = -dampedDistance
        
        // 更新 ViewPager2 位置
        updateViewTranslation()
        
        // 计算拉动进度
        val progress = pullDistance / triggerThreshold

        val previousState = isTriggered
        // Recomputed on every move, so dragging back below the threshold clears it again.
        isTriggered = pullDistance >= triggerThreshold

        // Haptic feedback fires only when the threshold is crossed, in either direction.
        if (isTriggered != previousState) {
            performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
        }

        // 通知 UI 层更新显示
        onPullProgressChanged?.invoke(min(progress, 1f), isTriggered)

    }

    /**
     * 更新 View 的平移
     */
    private fun updateViewTranslation() {
        viewPager?.translationY = currentTranslationY
    }


    /**
     * 处理触摸结束
     */
    private fun handleTouchUp() {
        // A tap with no upward move never set isPulling, so nothing animates.
        if (!isPulling) return
        
        if (isTriggered) {
            // 触发，滑走界面
            animateSlideAway()
        } else {
            // 未超出阈值，执行阻尼回弹
            animateBack()
        }
        
        // isTriggered is left as is. After a slide-away, the pager stays at -height;
        // resetPullState will not restore it because isPulling is now false, but
        // resetToInitialState will.
        isPulling = false
    }
    
    /**
     * 动画：界面滑走
     */
    private fun animateSlideAway() {
        viewPager?.let { vp ->
            // 向上滑走
            vp.animate()
                .translationY(-height.toFloat())
                .setDuration(300)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    // 滑走完成后，触发回调
                    onPullUpTriggered?.invoke()
                }
                .start()
        }
    }

    /**
     * 动画：阻尼回弹
     */
    private fun animateBack() {
        viewPager?.let { vp ->
            // 使用带阻尼的动画
            vp.animate()
                .translationY(0f)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator()) // 减速插值器产生阻尼效果
                .withEndAction {
                    currentTranslationY = 0f
                    // isPulling is already false here, so this only clears the flags.
                    resetPullState()
                }
                .start()
        }
    }
    

    
    /**
     * 重置拉动状态
     */
    private fun resetPullState() {
        // The translation is undone only during an active drag, so a page change mid-pull snaps
        // the pager back immediately.
        if (isPulling) {
            viewPager?.apply {
                animate().cancel()
                translationY = 0f
            }
            currentTranslationY = 0f
        }
        isPulling = false
        isTriggered = false
    }
    
    /**
     * 重置到初始状态
     */
    fun resetToInitialState() {
        // Unlike resetPullState, this cancels the animation and restores the position
        // unconditionally, including after a slide-away.
        viewPager?.apply {
            animate().cancel()
            translationY = 0f
            currentTranslationY = 0f
        }
        isPulling = false
        isTriggered = false

    }

}
