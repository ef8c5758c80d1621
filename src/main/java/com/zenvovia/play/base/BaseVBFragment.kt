package com.zenvovia.play.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 基础 Fragment（ViewBinding）
 * 扩展特性：
 * 1. 自动适配 ViewPager 预加载场景（UserVisibleHint）
 * 2. 自动处理父容器显隐层级（隐藏时强制关闭 isVisible）
 * 3. 支持子 Fragment 递归处理显隐（仅针对继承自 BaseVBFragment 的子类）
 *
 * @param VB ViewBinding 泛型（自动推导，无需手动写）
 */
abstract class BaseVBFragment<VB : ViewBinding> : Fragment() {
    companion object {
        const val TAG = "BaseVBFragment"
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
    // 视图是否已创建（避免未初始化时操作视图）
    private var isViewCreated = false
    // 核心标记：当前 Fragment 是否真正可见（综合父容器 + ViewPager 状态）
    private var isVisible = false
    // 首次显示标记
    private var isFirstShow = true

    // 默认抽象方法：inflate 逻辑（必须实现）
    abstract fun inflateBinding(inflater: LayoutInflater): VB

    /**
     * 视图创建完成回调（只执行一次）
     * 替代 onViewCreated 中的逻辑，更简洁
     */
    open fun initView() {
        // 子类重写：初始化视图、监听器等
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binding is assigned before the root is returned, so initView in onViewCreated can use
        // it.
        binding =  inflateBinding(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before this class reports any visibility, so the visibility callbacks can
        // rely on the views being set up.
        initView() // 初始化视图
        isViewCreated = true
        // 视图创建后，若当前已满足可见条件，触发可见回调
        if (isVisible && userVisibleHint) {
            onVisibleChanged(true)
        }
    }

    // ---------------------- 生命周期：ViewPager 预加载适配 ----------------------
    /**
     * 核心：适配 ViewPager 预加载（ViewPager 会提前创建相邻 Fragment）
     * 当 Fragment 变为「用户可见」时触发（即使未显示，预加载时 isVisibleToUser=true）
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // 仅在视图已创建时处理可见性变化
        if (isViewCreated) {
            onVisibleChanged(isVisibleToUser)
        }
    }

    // ---------------------- 生命周期：父容器显隐处理 ----------------------
    /**
     * 适配 ViewPager 切换：从预加载切换到显示
     */
    override fun onResume() {
        super.onResume()
        // Pages whose hint is false are skipped, so a preloaded offscreen page is not reported
        // visible on resume.
        if (userVisibleHint) {
            onVisibleChanged(true)
        }
    }

    /**
     * 适配 ViewPager 切换：从显示切换到预加载
     */
    override fun onPause() {
        super.onPause()
        if (userVisibleHint) {
            onVisibleChanged(false)
        }
    }

    // ---------------------- 生命周期：核心显隐逻辑 ----------------------
    /**
     * 监听 Activity/父容器的 hide/show 操作（核心：自动处理隐藏逻辑）
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // Reported whatever userVisibleHint is.
        super.onHiddenChanged(hidden)
        // 隐藏时 isVisible=false，显示时恢复
        onVisibleChanged(!hidden)
    }

    /**
     * 核心方法：处理所有显隐
     * @param isVisible 当前是否真正可见
     */
    fun onVisibleChanged(isVisible: Boolean) {
        // 避免重复触发
        if (isVisible == this.isVisible) return
        // The flag is set before the callbacks run, so a call with the same value made from inside
        // a callback returns at the guard.
        this.isVisible = isVisible
        if (isVisible) {
            // 可见时触发
            onVisibleShow()
            // 首次可见 vs 后续可见
            if (isFirstShow) {
                // Show, hide, show gives onVisibleShow twice but onVisibleReShow once, always
                // after onVisibleShow.
                isFirstShow = false
                // 首次可见：预加载/首次请求数据
            } else {
                // 后续可见：刷新数据
                onVisibleReShow()
            }
            // 递归处理所有子 Fragment（仅针对继承自 BaseVBFragment 的子类）
            handleChildFragmentVisibility(true)
        } else {
            // 不可见时触发
            onVisibleHide()
            // 递归处理所有子 Fragment
            handleChildFragmentVisibility(false)
        }
    }

    /**
     * 递归处理子 Fragment 的显隐（适配父容器隐藏）
     * 仅处理继承自 BaseVBFragment 的子类
     */
    fun handleChildFragmentVisibility(isVisible: Boolean, subFragments: List<Fragment> = childFragmentManager.fragments) {
        // An empty list ends the recursion.
        if (subFragments.isEmpty()) return
        subFragments.forEach {
            // Children of other Fragment types are skipped, along with everything below them.
            if (it is BaseVBFragment<*>) {
                // 仅当子 Fragment 可见时，才处理其状态
                if (it.isAdded && !it.isHidden) {
                    // 子 Fragment 的可见性 = 父可见性 && 父 Fragment 的 userVisibleHint
                    it.onVisibleChanged(isVisible && userVisibleHint)
                    // Deeper levels are checked against this fragment's userVisibleHint, not the
                    // child's. A child's own onVisibleChanged also walks its children, so
                    // grandchildren can get a second call, which the guard turns into a no-op.
                    val nextSubFragments = it.childFragmentManager.fragments
                    // 递归处理更深层的子 Fragment
                    handleChildFragmentVisibility(isVisible, nextSubFragments)
                }
            }

        }
    }

    // ---------------------- 对外暴露的可见性回调（子类重写） ----------------------
    /**
     * 真正可见时触发（核心业务逻辑入口）
     * 包括：首次预加载 + 父容器显示 + ViewPager 切换回来
     */
    open fun onVisibleShow() {
        // 子类重写：恢复数据加载、动画、监听器等
    }

    /**
     * 真正不可见时触发（暂停耗时操作）
     * 包括：父容器隐藏 + ViewPager 切换出去
     */
    open fun onVisibleHide() {
        // 子类重写：暂停动画、视频、耗时任务、取消网络请求等
    }

    /**
     * 可见且非首次显示时触发（刷新数据）
     */
    open fun onVisibleReShow() {
        // 子类重写：刷新页面数据、更新UI等
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
