/*
 * Talks to the login backend through the LoginApi from BaseLoginEarnHttp: reads and writes stored
 * key/value pairs and sends reward, account list, bind, withdraw and withdraw-history requests.
 * Each call is enqueued. Every reply takes the same path: read the body text, hand it with the
 * x-ehal-ksect header to LoginResDecoder, then read sani and dadva from the decoded JSON.
 * getStoreKey also copies the server's coin_bm_money into TaskEarnManager, marks withdraw_success
 * through BindAccountManager and sets isRequestStoreSuc. store is the entry
 * TaskEarnManager.incrementMoney uses to push the balance.
 */
package com.zenvovia.play.network

import android.util.Log
import com.zenvovia.play.MyApp
import com.zenvovia.play.beans.SeverStoreBean
import com.zenvovia.play.manager.BindAccountManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.utils.SharedPreferenceUtil
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//本地的币币存储
const val BUBUME_MONEY = "coin_bm_money"

/**
 * 服务器存储的请求封装
 */
object BMServerStore:BaseLoginEarnHttp() {
    const val TAG:String = "ServerStore"
    /**
     * Set true after the first getStoreKey reply that parses, and never reset in this object.
     */
    private var isRequestStoreSuc:Boolean = false
    fun isRequestStoreSuc() = isRequestStoreSuc
    /**
     * Called on every parsed getStoreKey reply, before onResult; passing null clears it.
     */
    private var requestStoreCallBack: (()->Unit)? = null
    fun setRequestStoreCallBack(callBack: (()->Unit)?) { requestStoreCallBack = callBack }


    /**
     * Reads the login token from SharedPreferences in a new MainScope coroutine and drops the
     * write when the token is empty. Nothing is returned or retried, and putStoreKey only logs the
     * result.
     */
    fun store(key:String,value:String) {
        MainScope().launch {
            val token:String = SharedPreferenceUtil(MyApp.mInstance).getString("user_login_token", "")
            if (token.length > 0) {
                putStoreKey(token,key,value)
            }else{
                Log.d(TAG, "store noToken and cancle")
            }
        }
    }

    /**
     * Sends the keys as GetStoreBody. onResult is called once on every path: with null for a
     * missing body, an unparsable reply or a transport failure, and otherwise with the parsed
     * bean.
     */
    fun getStoreKey(token:String,storeKeys: List<String>,onResult: (SeverStoreBean?) -> Unit) {
        Log.d(TAG, "getStoreKey key "+storeKeys.toString())
        val paramsMap: MutableMap<String, String> = LinkedHashMap()
        val jsonObject = JSONObject()
        jsonObject.put("sboot", JSONArray(storeKeys))
        paramsMap.put("sboot", (JSONArray(storeKeys)).toString())

        val json: String = jsonObject.toString()
        json?.replace("\\", "")

        getLoginHttp().getStoreKey(token, GetStoreBody(storeKeys)).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>,
                                    response: Response<ResponseBody>) {
                Log.d(TAG, "onResponse: $response")
                // A reply without a body, such as a non-2xx status, reports null to onResult.
                if (response.body() == null) {
                    onResult.invoke(null)
                    Log.d(TAG, "onResponse: error " + response.errorBody()?.string())
                    return
                }

                // OkHttp lets a body be read only once, so its text is kept in a local.
                val body: String = response.body()!!.string()
                // The header goes with the body into LoginResDecoder; a missing header is passed
                // on as an empty string.
                val header = response.headers().get("x-ehal-ksect")
                Log.d(TAG, "onResponse: " + header)
                val decodeData = LoginResDecoder.decodeResponse(header?:"", body)
                Log.d(TAG, "onResponse: decodeData = $decodeData")
                var severReward = try{
                    // Gson also returns null for an empty decoded string, so that case reaches
                    // onResult(null) as well.
                    Gson().fromJson<SeverStoreBean>(decodeData, SeverStoreBean::class.java)
                }catch (e:Exception){
                    e.printStackTrace()
                    null
                }
                // The flag and callback come first, then onResult, and only then the value sync,
                // which is launched and so finishes later; onResult can therefore run before the
                // local balance changes.
                if(severReward!=null){
                    isRequestStoreSuc = true
                    requestStoreCallBack?.invoke()
                    onResult.invoke(severReward)
                    // A null dadva or lsourc skips the loop.
                    severReward.dadva?.lsourc?.forEach {
                        if(it.sstrai == "coin_bm_money"){
                            //把服务器上的金额同步到本地
                            val severTotal:Double = it.slett.toDouble()
                            Log.d(TAG, "onResponse: 从服务器拉取现金币 $severTotal")
                            // serverSyncLocalMoney suspends, so it is launched in a new MainScope.
                            MainScope().launch {
                                TaskEarnManager.serverSyncLocalMoney(severTotal)
                            }
                        }
                        // The key's presence alone sets the flag; its value is not read.
                        if(it.sstrai == "withdraw_success"){
                            BindAccountManager.putBoolean("withdraw_success",true)
                        }
                    }

                }else{
                    onResult.invoke(null)
                }

            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onResult.invoke(null)
                Log.d(TAG, "onFailure: $t")

            }
        })
    }

    /**
     * Sends one key and value as PutStoreBody under the given token.
     */
    fun putStoreKey(token:String,key:String,value:String) {
        Log.d(TAG, "putStoreKey: "+value)

        getLoginHttp().putStoreKey(token, PutStoreBody(key,value)).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>,
                                    response: Response<ResponseBody>) {
                Log.d(TAG, "onResponse: $response")
                if (response.body() == null) {
                    Log.d(TAG, "onResponse: error " + response.errorBody()?.string())
                    return
                }

                val body: String = response.body()!!.string()
                val header = response.headers().get("x-ehal-ksect")
                Log.d(TAG, "onResponse: " + header)
                val decodeData = LoginResDecoder.decodeResponse(header?:"", body)
                Log.d(TAG, "onResponse: decodeData = $decodeData")
                val jsonObject = replyJson(decodeData)
                val sani = jsonObject.optInt("sani")
                // No listener is told the outcome either way.
                if(sani == 1){
                    Log.d(TAG, "putStoreKey suc")
                }




            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.d(TAG, "onFailure: $t")

            }
        })

    }

    /**
     * The reward entry nests JSON as text. The amount 1.5 is first serialized into an object with
     * coinAmount 1.5 and moduleName customize. That string becomes the RewardsBody value named
     * free-coin-task, listed under lsourc. The shared Gson has HTML escaping off, so characters
     * such as = and < stay as they are instead of becoming unicode escapes.
     */
    fun reward(token:String,money:Double,onServerListener: OnServerListener) {
        val paramMap: MutableMap<String, Any> = HashMap()
        val rewards = ArrayList<RewardsBody>()
        var parmMapInner:MutableMap<String, Any> = HashMap()
        parmMapInner.put("coinAmount" ,money)
        parmMapInner.put("moduleName" ,"customize")
        var json = getGson().toJson(parmMapInner)
        rewards.add(RewardsBody("free-coin-task" , json))
        paramMap["lsourc"] = rewards
        json = getGson().toJson(paramMap)
        val body: RequestBody = json.toRequestBody("application/json".toMediaType())
        getLoginHttp().reward(token, body).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>,
                                    response: Response<ResponseBody>) {
                Log.d(TAG, "onResponse: $response")
                // Like bindAccount and withdraw, a missing body here calls onFailed(-2).
                if (response.body() == null) {
                    onServerListener.onFailed(-2)
                    Log.d(TAG, "onResponse: error " + response.errorBody()?.string())
                    return
                }

                val body: String = response.body()!!.string()
                val header = response.headers().get("x-ehal-ksect")
                Log.d(TAG, "onResponse: " + header)
                val decodeData = LoginResDecoder.decodeResponse(header?:"", body)

                Log.d(TAG, "onResponse: decodeData = $decodeData")
                val sani = replyJson(decodeData).optInt("sani")
                if(sani==1){
                    Log.d(TAG, "onResponse: success ")
                    onServerListener.onSuccess(null)
                }else{
                    onServerListener.onFailed(sani)
                }


            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Transport failures report -1, and the client built in BaseLoginEarnHttp does not
                // retry on connection failure.
                onServerListener.onFailed(-1)
                Log.d(TAG, "onFailure: $t")

            }
        })

    }

    /**
     * 账号列表
     */
    fun accountList(token: String, onServerListener: OnServerListener) {
        val json = getGson().toJson(HashMap<String,Any>())
        getLoginHttp().accountList(token, json.toRequestBody("application/json".toMediaType())).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                Log.d(TAG, "onResponse: $response")
                if (response.body() == null) {
                    onServerListener.onFailed(-2)
                    Log.d(TAG, "onResponse accountList: error " + response.errorBody()?.string())
                    return
                }

                val body: String = response.body()!!.string()
                val header = response.headers().get("x-ehal-ksect")
                Log.d(TAG, "onResponse accountList: ${header}")
                val decodeData = LoginResDecoder.decodeResponse(header?:"", body)

                Log.d(TAG, "onResponse accountList: decodeData = $decodeData")
                val json = replyJson(decodeData)
                val sani = json.optInt("sani")
                val dadva = json.optString("dadva")
                if(sani==1){
                    Log.d(TAG, "onResponse: success ")
                    onServerListener.onSuccess(dadva)
                }else{
                    onServerListener.onFailed(sani)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onServerListener.onFailed(-1)
                Log.d(TAG, "accountList: $t")
            }
        })

    }

    /**
     * 绑定账号
     */
    fun bindAccount(token: String, code:String, json:String, onServerListener: OnServerListener) {
        // code is sent as pvalua and json as pcla, the same names AccountListModel carries; json
        // goes as a string field, so its quotes are escaped in the body.
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["pvalua"] = code
        paramMap["pcla"] = json
        var requestJson = getGson().toJson(paramMap)
        val body: RequestBody = requestJson.toRequestBody("application/json".toMediaType())
        getLoginHttp().bindAccount(token, body).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>,
                                    response: Response<ResponseBody>) {
                Log.d(TAG, "onResponse: $response")
                if (response.body() == null) {
                    onServerListener.onFailed(-2)
                    Log.d(TAG, "onResponse: error " + response.errorBody()?.string())
                    return
                }

                val body: String = response.body()!!.string()
                val header = response.headers().get("x-ehal-ksect")
                Log.d(TAG, "onResponse: " + header)
                val decodeData = LoginResDecoder.decodeResponse(header?:"", body)

                Log.d(TAG, "onResponse: decodeData = $decodeData")
                val json = replyJson(decodeData)
                val sani = json.optInt("sani")
                val dadva = json.optString("dadva")
                if(sani==1){
                    Log.d(TAG, "onResponse: success ")
                    onServerListener.onSuccess(dadva)
                }else{
                    onServerListener.onFailed(sani)
                }

            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onServerListener.onFailed(-1)
                Log.d(TAG, "onFailure: $t")

            }
        })

    }
    /**
     * 提现
     */
    fun withdraw(token: String, id:String, currency:String,accountId:String, onServerListener: OnServerListener) {
        // Sends id as lguit, currency as csho and accountId as avacat; the reply is handled like
        // bindAccount's.
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["lguit"] = id
        paramMap["csho"] = currency
        paramMap["avacat"] = accountId
        var json = getGson().toJson(paramMap)
        val body: RequestBody = json.toRequestBody("application/json".toMediaType())
        getLoginHttp().withdraw(token, body).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>,
                                    response: Response<ResponseBody>) {
                Log.d(TAG, "onResponse: $response")
                if (response.body() == null) {
                    onServerListener.onFailed(-2)
                    Log.d(TAG, "onResponse: error " + response.errorBody()?.string())
                    return
                }

                val body: String = response.body()!!.string()
                val header = response.headers().get("x-ehal-ksect")
                Log.d(TAG, "onResponse: " + header)
                val decodeData = LoginResDecoder.decodeResponse(header?:"", body)

                Log.d(TAG, "onResponse: decodeData = $decodeData")
                val json = replyJson(decodeData)
                val sani = json.optInt("sani")
                val dadva = json.optString("dadva")
                if(sani==1){
                    Log.d(TAG, "onResponse: success ")
                    onServerListener.onSuccess(dadva)
                }else{
                    onServerListener.onFailed(sani)
                }

            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onServerListener.onFailed(-1)
                Log.d(TAG, "onFailure: $t")

            }
        })

    }


    /**
     * 提现记录
     */
    fun getWithdrawList(token: String, cashType:String,onServerListener: OnServerListener) {
        // Sends cashType as cques; on sani 1 the reply's dadva string goes to onSuccess.
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["cques"] = cashType
        var json = getGson().toJson(paramMap)
        val body: RequestBody = json.toRequestBody("application/json".toMediaType())
        getLoginHttp().getWithdrawList(token, body).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>,
                                    response: Response<ResponseBody>) {
                Log.d(TAG, "onResponse: $response")
                if (response.body() == null) {
                    onServerListener.onFailed(-2)
                    Log.d(TAG, "onResponse: error " + response.errorBody()?.string())
                    return
                }

                val body: String = response.body()!!.string()
                val header = response.headers().get("x-ehal-ksect")
                Log.d(TAG, "onResponse: " + header)
                val decodeData = LoginResDecoder.decodeResponse(header?:"", body)
                Log.d(TAG, "onResponse: decodeData = $decodeData")
                val json = replyJson(decodeData)
                val sani = json.optInt("sani")
                val dadva = json.optString("dadva")
                if(sani==1){
                    Log.d(TAG, "onResponse: success ")
                    onServerListener.onSuccess(dadva)
                }else{
                    onServerListener.onFailed(sani)
                }

            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onServerListener.onFailed(-1)
                Log.d(TAG, "onFailure: $t")

            }
        })

    }

    /** A decoded reply that is not a JSON object reads as an empty one, so its "sani" is 0. */
    private fun replyJson(decodeData: String): JSONObject =
        try { JSONObject(decodeData) } catch (e: JSONException) { JSONObject() }

    /**
     * onFailed receives -1 for a transport failure, -2 for a missing body,
     * or otherwise the server's "sani" value, which is 0 when absent. Only reward
     * calls onSuccess with null; the other calls pass the "dadva" string.
     */
    interface OnServerListener{
        fun onFailed(code: Int)
        fun onSuccess(data:String?)
    }
}
