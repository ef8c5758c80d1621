package com.zenvovia.play.network

import com.zenvovia.play.base.UIState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

/**
 * Runs drama API calls: a reply counts only when HTTP succeeds and sani is 1.
 */
object HttpUtil {

    /** The data of a successful reply, or the failure (ApiException with the code, or the I/O error). */
    suspend fun <T> apiCall(request: suspend () -> Response<ApiResponse<T>>): Result<T> {
        return try {
            val response = request()
            val body = response.body()
            when {
                body == null -> Result.failure(ApiException(response.code(), response.message()))
                !body.isSuccess() -> Result.failure(ApiException(body.code, body.msg))
                body.data == null -> Result.failure(ApiException(body.code, "no data"))
                else -> Result.success(body.data!!)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Loading, then Success, Empty (an empty list) or Error. */
    fun <T> apiFlow(request: suspend () -> Response<ApiResponse<T>>): Flow<UIState<T>> = flow {
        emit(UIState.Loading)
        emit(apiCall(request).fold(
            onSuccess = { if (it is Collection<*> && it.isEmpty()) UIState.Empty else UIState.Success(it) },
            onFailure = { UIState.Error((it as? ApiException)?.code ?: -1, it.message ?: "") }
        ))
    }.flowOn(Dispatchers.IO)
}
