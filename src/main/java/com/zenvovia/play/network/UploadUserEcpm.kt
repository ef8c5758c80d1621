/*
 * Reports one ad eCPM value to the server on each call of upload, after first adding to the
 * ad-view total in WithDrawlManager. The request uses the stored login token and a UserEcpmBody
 * holding the value, the fixed string "unlock" and a new random UUID, and goes to syncEcpm on the
 * client from getLoginHttp. The reply body is decoded by LoginResDecoder using the x-ehal-ksect
 * header, then parsed as JSON and its sani field checked. Every outcome is only logged, and
 * nothing is returned to the caller.
 */
package com.zenvovia.play.network

import android.util.Log
import com.zenvovia.play.MyApp
import com.zenvovia.play.manager.WithDrawlManager
import com.zenvovia.play.utils.SharedPreferenceUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.UUID

object UploadUserEcpm : BaseLoginEarnHttp() {
    const val TAG = "UploadUserEcpm"

    fun upload(ecpm: Double) {
        MainScope().launch {
            // 累计看广告总次数
            WithDrawlManager.addSeeAdTotal()
            // If no token is saved, the empty default is still sent.
            val loginToken = SharedPreferenceUtil(MyApp.mInstance).getString("user_login_token", "")
            Log.i(TAG, "upload: $ecpm")
            getLoginHttp().syncEcpm(
                loginToken,
                UserEcpmBody(ecpm, "unlock", UUID.randomUUID().toString())
            )
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        Log.i(TAG, "onResponse: $response")
                        // Retrofit gives a null body on non-2xx replies, so the error text is
                        // logged and handling stops here.
                        val resultStr = if (response.body() != null) {
                            response.body()!!.string()
                        } else {
                            // 获取错误信息（如 4xx/5xx 等）
                            val errorBody: String? = response.errorBody()?.string()
                            Log.i(TAG, "onResponse: $errorBody")
                            return
                        }
                        Log.i(TAG, "onResponse: $resultStr")

                        val ksect = response.headers().get("x-ehal-ksect") ?: ""
                        Log.i(TAG, "onResponse: $ksect")
                        // Decoding and JSON errors are caught and logged, so the callback never
                        // throws.
                        try {
                        val decyResult = LoginResDecoder.decodeResponse(ksect, resultStr)
                        Log.i(TAG, "onResponse: $decyResult")

                        val jsonDuetu = JSONObject(decyResult)
                        val scode = jsonDuetu.optInt("sani")
                        // Only sani equal to 1 is logged as success; other values pass silently.
                        if (scode == 1) {
                            Log.i(TAG, "onResponse: 上报成功")
                        }
                        } catch (e: Exception) {
                            Log.i(TAG, "onResponse: $e")
                        }

                    }

                    override fun onFailure(
                        call: Call<ResponseBody>,
                        t: Throwable
                    ) {
                        Log.i(TAG, "onFailure: $t")
                    }
                })
        }

    }
}
