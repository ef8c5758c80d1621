/*
 * Gives subclasses extension setters that replace the current value of a UIState flow. Each call
 * overwrites, so collectors see only the latest state.
 */
package com.zenvovia.play.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

open class BaseViewModel : ViewModel() {

    // ========== 扩展函数：快捷更新 UI 状态（简化调用） ==========
    fun <T> MutableStateFlow<UIState<T>>.emitLoading() {
        value = UIState.Loading
    }

    fun <T> MutableStateFlow<UIState<T>>.emitSuccess(data: T) {
        value = UIState.Success(data)
    }

    fun <T> MutableStateFlow<UIState<T>>.emitError(code: Int, message: String) {
        // Error is a UIState<Nothing>, which the covariant T lets fit a flow of any type.
        value = UIState.Error(code, message)
    }
}
