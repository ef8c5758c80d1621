/*
 * A sealed result type with four page states, so a when over it can be exhaustive.
 */
package com.zenvovia.play.base

    /**
     * UI 状态密封类（新手专属：统一管理页面加载、错误、成功状态）
     */
    sealed class UIState<out T> {
        /**
         * The data-free states extend UIState<Nothing>, so one object serves every T.
         */
        object Loading : UIState<Nothing>() // 加载中
        data class Success<T>(val data: T) : UIState<T>() // 成功（带数据）
        data class Error(val code: Int, val message: String) : UIState<Nothing>() // 错误
        object Empty : UIState<Nothing>() // 空数据（列表场景用）
    }
