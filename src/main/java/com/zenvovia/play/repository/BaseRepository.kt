/*
 * Gives subclasses a helper that wraps a suspending Retrofit call into a Flow of UIState through
 * HttpUtil.apiFlow.
 */
package com.zenvovia.play.repository

import com.zenvovia.play.base.UIState
import com.zenvovia.play.network.ApiResponse
import com.zenvovia.play.network.HttpUtil
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

abstract class BaseRepository {

    fun <T> launchApiFlow(request: suspend () -> Response<ApiResponse<T>>): Flow<UIState<T>> {
        return HttpUtil.apiFlow { request() }
    }
}
