/*
 * Adds a fragment-scoped ViewModel to BaseVBFragment: it is created in onCreate before any view
 * exists. After the base onViewCreated has run initView, the observer and loading hooks run once
 * for every view created.
 */
package com.zenvovia.play.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

abstract class BaseVMFragment<VB : ViewBinding, VM : BaseViewModel> : BaseVBFragment<VB>() {

    lateinit var viewModel: VM

    // 子类实现：获取 ViewModel 的 Class
    abstract fun getViewModelClass(): Class<VM>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider keeps this instance while the fragment lives, so a view rebuilt from the
        // back stack reuses it while loadData runs again.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so views set up in initView already exist when observers bind them.
        registerObserver()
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
