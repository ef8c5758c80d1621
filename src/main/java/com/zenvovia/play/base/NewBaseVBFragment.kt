/*
 * A standalone fragment base that pairs a view binding with a fragment-scoped ViewModel, both
 * assigned in onCreateView. onViewCreated then calls initView, and it has none of BaseVBFragment's
 * visibility tracking.
 */
package com.zenvovia.play.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * 基础 Fragment（ViewBinding +ViewModel）
 *
 * @param VB ViewBinding 泛型（自动推导，无需手动写）
 * @param VM ViewModel
 */
abstract class NewBaseVBFragment<VB : ViewBinding,VM : BaseViewModel> : Fragment() {
    companion object {
        /**
         * Uses the same tag string as BaseVBFragment.
         */
        const val TAG = "BaseVBFragment"
    }

    lateinit var binding: VB
    /**
     * Assigned only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM

    abstract fun inflateBinding(inflater: LayoutInflater): VB
    abstract fun getViewModelClass(): Class<VM>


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
        // Inflates through the fragment's own layoutInflater and passes no container.
        binding =  inflateBinding(layoutInflater)
        // When the view is recreated, the provider returns the existing instance, so the ViewModel
        // outlives each binding.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView() // 初始化视图
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

}
