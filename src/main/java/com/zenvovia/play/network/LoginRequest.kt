/*
 * Logs in with the advertising id, device id and local country, then fetches user info using the
 * returned token. Both requests run asynchronously through Retrofit's enqueue and report through a
 * callback, where null means failure. Each response body is passed to LoginResDecoder together
 * with a key read from a response header, and the result is then parsed as JSON. Login saves the
 * token and its expiry from response headers into shared preferences. It retries network failures,
 * counting them in a field shared by every login call on the instance. Fetching user info stores
 * the returned country and reinitializes coin data before the callback runs.
 */
package com.zenvovia.play.network

import android.text.format.DateUtils
import com.zenvovia.play.MyApp
import com.zenvovia.play.beans.UserBean
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.manager.BindAccountManager
import com.zenvovia.play.report.BaseReport
import com.zenvovia.play.utils.CommonCons
import com.zenvovia.play.utils.SharedPreferenceUtil
import com.google.gson.Gson
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginRequest: BaseLoginEarnHttp() {
    /**
     * Counts failed login attempts on this instance. Nothing in the class resets it, so later
     * login calls inherit earlier failures.
     */
    private var currentCount = 0
    private val TAG = "LoginRequest"
    private val maxTryCount = 6
    fun login(gaid:String, onResult:(token:String?)->Unit){
        var map = mutableMapOf<String, String>()
        map["gpar"] = (gaid)
        map["dbirth"] = CommonCons.DEVICE_ID
        map["siniti"] = "fb"
        map["cfeatu"] = BindAccountManager.getUserLocalCountry()
        val logiBody = LoginBOdy(gaid,CommonCons.DEVICE_ID,"fb", BindAccountManager.getUserLocalCountry())
        getLoginHttp().login(logiBody).enqueue(object : retrofit2.Callback<okhttp3.ResponseBody> {

            override fun onResponse(call: retrofit2.Call<okhttp3.ResponseBody>, response: retrofit2.Response<okhttp3.ResponseBody>) {
                // With no body, for example on a non-success status, the callback gets null and
                // the error body is read and dropped.
                if (response.body() == null){
                    onResult(null)
                    response.errorBody()?.string()
                    return
                }

                val ebody = response.body()?.string()
                val ekey = response.headers().get("x-ehal-ksect")
                val lt = response.headers().get("Apay")
                val tk = response.headers().get("Toil")
                DateUtils.formatDateTime(MyApp.mInstance,tk?.toLong()?:0,DateUtils.FORMAT_24HOUR)
                // Expiry and token are saved whenever their headers are present, before the
                // decoded body is checked, so a rejected login still overwrites the stored values.
                if (tk!=null){
                    SharedPreferenceUtil(MyApp.mInstance).putLong("user_login_token_expirtime",tk.toLong())
                }
                if (lt!=null){
                    SharedPreferenceUtil(MyApp.mInstance).putString("user_login_token",lt)
                }
                // A missing key header or body falls back to an empty string before decoding.
                val decodeResponse = LoginResDecoder.decodeResponse(ekey?:"", ebody?:"")

                // Decoded text that is not a JSON object ends the call with null.
                val jsonObject = try {
                    JSONObject(decodeResponse)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    onResult(null)
                    return
                }
                val sani = jsonObject.optInt("sani")
                // Only sani == 1 counts as success. optInt returns 0 when the key is absent, so
                // that case reports null. The token passed on is the header value, which may
                // itself be null.
                if (sani == 1){
                    onResult(lt)
                    MainScope().launch {
                    }


                    return
                }
                onResult(null)

            }

            // Each failure reports null first and then retries, so onResult can fire several
            // times. The count goes 1 through 6 and retries stop once it reaches 6, giving at most
            // six attempts per instance.
            override fun onFailure(call: retrofit2.Call<okhttp3.ResponseBody>, t: Throwable) {
                BaseReport.sendEvent("login_fail")
                onResult(null)
                currentCount++
                if (currentCount<maxTryCount){
                    login(gaid,onResult)

                }
            }
        })
    }


    fun getUserInfo(token:String, onResult:(UserBean?)->Unit){
        var map = mutableMapOf<String, Boolean>()
        map["nwhee"] = (true)
        getLoginHttp().getUserInfo(token,GetUserInfoBody()).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.body() == null){
                    onResult(null)
                    response.errorBody()?.string()
                    return
                }
                val ebody = response.body()?.string()
                val ekey = response.headers().get("x-ehal-ksect")
                val decodeResponse = LoginResDecoder.decodeResponse(ekey?:"", ebody?:"")
                // Gson errors are swallowed, which leaves beanJson null so the caller gets null.
                var beanJson:UserBean? = null
                try {
                    beanJson = Gson().fromJson(decodeResponse, UserBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (beanJson!=null){
                    // The server's country is stored and coin data reinitialized before the caller
                    // sees the bean.
                    BindAccountManager.putUserCountry(beanJson.dadva.cfeatu)
                    CoinHelper.initJson()
                    onResult(beanJson)
                    return
                }
                onResult(null)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onResult(null)
            }

        })
    }
}
