/*
 * Adds a typed ViewModel to the binding activity base: it is fetched after super.onCreate, then
 * registerObserver and loadData run in that order on each onCreate.
 */
package com.zenvovia.play.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

abstract class BaseVMActivity<VB : ViewBinding, VM : BaseViewModel> : BaseVBActivity<VB>() {
    // ViewModel 实例
    protected lateinit var viewModel: VM

    // 子类实现：获取 ViewModel 的 Class
    abstract fun getViewModelClass(): Class<VM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity-scoped provider keeps one instance across configuration changes, so a
        // recreated activity re-registers observers on the same ViewModel.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        // 2. 注册观察者（初始化时调用）
        registerObserver()
        // 3. 加载数据（初始化时调用）
        loadData()
    }

    /**
     * 注册观察者（初始化时调用）
     */
    open fun registerObserver() {}

    /**
     * 加载数据（初始化时调用）
     */
    open fun loadData() {}

}
