/*
 * Keeps the user's payout account and withdrawal state by showing the card-selection and bind
 * dialogs, calling BMServerStore with the stored login token, and caching the results in shared
 * preferences. A typical flow is showSelectCard, whose chosen card opens the bind dialog, then
 * bindAccount or getAccountList to fill the four bind keys that isAccountBind checks, then
 * getWithdrawList and withdraw. Every server call reads token at call time, so if no login token
 * has been saved an empty string is sent. Results reach callers through BindAccountListener, and
 * the preference keys are the state these calls share.
 */
package com.zenvovia.play.manager

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.zenvovia.play.MyApp
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.network.AccountListModel
import com.zenvovia.play.network.BMServerStore
import com.zenvovia.play.network.WithdrawList
import com.zenvovia.play.utils.SharedPreferenceUtil
import com.zenvovia.play.views.dialog.BindAccountDialog
import com.zenvovia.play.views.dialog.SelectCardDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object BindAccountManager {

    /**
     * Preference keys; USER_WITHDRAW_STATUS is also used as the server-side store key in
     * postWithdrawStatus.
     */
    const val TAG = "user_server"
    const val USER_COUNTRY = "user_country"
    const val USER_REWARD = "user_reward"
    const val USER_BIND_ID = "user_bind_id"
    const val USER_BIND_COUNTRY = "user_bind_country"
    const val USER_BIND_CODE = "user_bind_code"
    const val USER_BIND_JSON = "user_bind_json"
    const val USER_WITHDRAW_STATUS = "withdraw_success"
    const val USER_LOCAL_COUNTRY = "user_local_country"

    /**
     * Only the chosen card's name is passed on, so the bind dialog sees the name and not the whole
     * card object; coinSize goes only to the selection dialog.
     */
    fun showSelectCard(context: Context, manager: FragmentManager, coinSize: Double, onBindAccountListener: BindAccountDialog.OnBindAccountListener){
        val selectCardDialog = SelectCardDialog(context, coinSize){
            showBindAccountDialog(manager, it.name, onBindAccountListener)
        }
        selectCardDialog.show()
    }

    /**
     * Both fields are set before show, so they are in place when the dialog appears; the fragment
     * tag is the class's simple name.
     */
    fun showBindAccountDialog(manager: FragmentManager, cardName: String, onBindAccountListener: BindAccountDialog.OnBindAccountListener){
        val dialog = BindAccountDialog()
        dialog.cardName = cardName
        dialog.onBindAccountListener = onBindAccountListener
        dialog.show(manager, BindAccountDialog::class.simpleName)
    }

    /**
     * Grants the reward at most once per stored preferences: USER_REWARD is set only on success,
     * so a failed call leaves it false and the next call sends the request again.
     */
    fun reward(){
        if (getBoolean(USER_REWARD)){
            return
        }
        BMServerStore.reward(token, 10.0, object : BMServerStore.OnServerListener{
            override fun onSuccess(data: String?) {
                putBoolean(USER_REWARD, true)
            }

            override fun onFailed(failedType: Int) {

            }
        })
    }

    fun getAccountList(){
        BMServerStore.accountList(token, object : BMServerStore.OnServerListener{
            override fun onSuccess(data: String?) {
                data?.let {
                    // Gson returns null for empty JSON text, and the let below then skips storing
                    // anything.
                    val list = Gson().fromJson<List<AccountListModel>>(data, object : TypeToken<List<AccountListModel>>(){}.type)
                    list?.let {
                        // Each entry writes the same four keys, so with several accounts only the
                        // last entry's values remain; an empty list writes nothing and leaves
                        // older values in place.
                        it.forEach {
                            val ioffic = it.ioffic
                            val cbet = it.cbet
                            val pvalua = it.pvalua
                            val pcla = it.pcla
                            putString(USER_BIND_ID, ioffic)
                            putString(USER_BIND_COUNTRY, cbet)
                            putString(USER_BIND_CODE, pvalua)
                            putString(USER_BIND_JSON, pcla)
                        }
                    }
                }
            }

            override fun onFailed(failedType: Int) {
            }
        })
    }

    /**
     * All four values must be non-empty; bindAccount stores only USER_BIND_ID, so this stays false
     * until getAccountList has stored the other three.
     */
    fun isAccountBind(): Boolean{
        return getString(USER_BIND_ID).isNotEmpty()
                && getString(USER_BIND_COUNTRY).isNotEmpty()
                && getString(USER_BIND_CODE).isNotEmpty()
                && getString(USER_BIND_JSON).isNotEmpty()
    }

    fun bindAccount(code: String, json: String, bindAccountListener: BindAccountListener){
        BMServerStore.bindAccount(token, code, json, object : BMServerStore.OnServerListener{
            override fun onSuccess(data: String?) {
                // A null or empty reply counts as failure and stores nothing; otherwise the reply
                // text itself becomes the stored bind id.
                if (data.isNullOrEmpty()){
                    bindAccountListener.onFailed()
                    return
                }
                data?.let {
                    putString(USER_BIND_ID, data)
                    bindAccountListener.onSuccess()
                }
            }

            override fun onFailed(failedType: Int) {
                bindAccountListener.onFailed()
            }
        })
    }

    fun withdraw(id: String, currency: String, accountId: String, bindAccountListener: BindAccountListener){
        BMServerStore.withdraw(token, id, currency, accountId, object : BMServerStore.OnServerListener{
            override fun onSuccess(data: String?) {
                // The local flag is set before the status is sent to the server, so
                // isWithdrawSuccess is true even if that upload does not complete.
                putBoolean(USER_WITHDRAW_STATUS, true)
                postWithdrawStatus()
                // The -0.3 balance change runs in a new coroutine on the main dispatcher, so it is
                // not guaranteed to finish before the listener's onSuccess below.
                MainScope().launch {
                    TaskEarnManager.incrementMoney(-0.3)
                }
                bindAccountListener.onSuccess()
            }

            override fun onFailed(failedType: Int) {
                bindAccountListener.onFailed()
            }

        })
    }

    /**
     * On a parsed reply the WithdrawList is handed to onSuccess(entity); when data is null only
     * the no-argument onSuccess runs.
     */
    fun getWithdrawList(cashType: String, bindAccountListener: BindAccountListener){
        BMServerStore.getWithdrawList(token, cashType, object : BMServerStore.OnServerListener{
            override fun onSuccess(data: String?) {
                data?.let {
                    val withdrawList = Gson().fromJson<WithdrawList>(data, object : TypeToken<WithdrawList>(){}.type)
                    withdrawList?.let {
                        it.rclot.forEach {
                            val amount = it.wtext.asitu
                            val cashType = it.lguit
                        }
                        bindAccountListener.onSuccess(withdrawList)
                    }
                }
                bindAccountListener.onSuccess()
            }

            override fun onFailed(failedType: Int) {
                bindAccountListener.onFailed()
            }
        })
    }

    fun isWithdrawSuccess(): Boolean{
        return getBoolean(USER_WITHDRAW_STATUS)
    }

    /**
     * getWithdrawList passes the parsed WithdrawList to the entity overload, while bindAccount and
     * withdraw use only the no-argument one.
     */
    interface BindAccountListener{
        fun onSuccess(entity: Any)
        fun onSuccess()
        fun onFailed()
    }

    /**
     * Maps the code from CoinHelper to a currency: for example "BR" gives "BRL", and any other
     * value, including an empty one, gives "USD".
     */
    val withdrawCountry: String get() {
        val countryCode = CoinHelper.getCurrencyCode()
        return when(countryCode){
            "PH" -> "PHP"
            "ID" -> "IDR"
            "BR" -> "BRL"
            else -> "USD"
        }
    }

    fun postWithdrawStatus(){
        val data = "success"
        BMServerStore.putStoreKey(token, USER_WITHDRAW_STATUS, data)
    }

    /**
     * Each helper builds a new SharedPreferenceUtil on MyApp.mInstance, so that instance must be
     * set before any of them run.
     */
    fun putBoolean(key: String, value: Boolean){
        SharedPreferenceUtil(MyApp.mInstance).putBoolean(key, value)
    }

    /**
     * Missing keys read as false for booleans and "" for strings, which the isEmpty and isNotEmpty
     * checks in this object rely on.
     */
    fun getBoolean(key: String): Boolean{
        return SharedPreferenceUtil(MyApp.mInstance).getBoolean(key, false)
    }

    fun putString(key: String, value: String){
        SharedPreferenceUtil(MyApp.mInstance).putString(key, value)
    }

    fun getString(key: String): String{
        return SharedPreferenceUtil(MyApp.mInstance).getString(key, "")
    }

    /**
     * Read again on every access, so a token saved after login is used by the next server call.
     */
    val token: String
        get() = getString("user_login_token")

    val bindAccountId: String get() {
        return getString(USER_BIND_ID)
    }

    fun putUserCountry(country: String){
        putString(USER_COUNTRY, country)
    }

    fun putUserCountry(context: Context, country: String){
        putString(USER_COUNTRY, country)
    }

    /**
     * Falls back to "US" when nothing is stored or the stored value is empty.
     */
    fun getUserCountry(): String{
        val country = getString(USER_COUNTRY)
        return country.ifEmpty {
            "US"
        }
    }

    /**
     * Empty input is ignored so an existing country is not wiped; otherwise the value overwrites
     * both the user country and the local country through the passed context rather than
     * MyApp.mInstance.
     */
    fun putUserLocalCountry(context: Context, country: String){
        if (country.isEmpty()) return
        SharedPreferenceUtil(context).putString(USER_COUNTRY, country)
        SharedPreferenceUtil(context).putString(USER_LOCAL_COUNTRY, country)
    }

    fun getUserLocalCountry(): String{
        return getString(USER_LOCAL_COUNTRY)
    }
}
