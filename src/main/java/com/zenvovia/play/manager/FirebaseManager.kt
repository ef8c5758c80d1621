/*
 * Starts Firebase, fetches remote config and serves that config to the rest of the app as typed
 * values. init must run first: it loads XML defaults, starts an asynchronous fetch-and-activate
 * and reports the outcome with the elapsed time, then subscribes the device to a persisted push
 * topic. Every getter reads its remote config key each time it is called, with no caching, and
 * most parse the JSON with the shared Gson instance. Until a fetch activates, they see the XML
 * defaults, and they fall back to null or a default-constructed bean when parsing throws.
 */
package com.zenvovia.play.manager

import android.app.Application
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.beans.AppUpdateBean
import com.zenvovia.play.beans.TaskRemoteConfigBean
import com.zenvovia.play.beans.firebaseconfig.AdAdmobIdConfig
import com.zenvovia.play.beans.firebaseconfig.AdSourceConfig
import com.zenvovia.play.beans.firebaseconfig.AdSwitchConfig
import com.zenvovia.play.beans.firebaseconfig.AdTopOnIdConfig
import com.zenvovia.play.beans.firebaseconfig.AfConfig
import com.zenvovia.play.beans.firebaseconfig.AfEvent
import com.zenvovia.play.beans.firebaseconfig.BubuAdconfig
import com.zenvovia.play.beans.firebaseconfig.BubuConfig
import com.zenvovia.play.beans.firebaseconfig.CoinBoxConfig
import com.zenvovia.play.beans.firebaseconfig.DramaReward
import com.zenvovia.play.beans.firebaseconfig.Evts
import com.zenvovia.play.beans.firebaseconfig.LotteryConfig
import com.zenvovia.play.beans.firebaseconfig.Pushconfig
import com.zenvovia.play.beans.firebaseconfig.ReqeustEnConfig
import com.zenvovia.play.beans.firebaseconfig.ShortPlayConfig
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.ext.roundDown
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.messaging
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson

object FirebaseManager {

    val TAG = "FirebaseManager"

    /**
     * Becomes "firebase" only when a fetch activates new values, so it stays "default" both on
     * failure and when the fetched values were already active.
     */
    var state: String = "default"
    /**
     * Reset inside init so the reported duration covers only the fetch, not the time since this
     * object was first touched.
     */
    private var initTime = System.currentTimeMillis()

    /**
     * One lazily created Gson instance is shared by every JSON getter below.
     */
    val gson by lazy { Gson() }

    fun init(app: Application) {
        FirebaseApp.initializeApp(app)
        // Defaults are registered before the fetch so that getters called before activation return
        // the XML values instead of empty ones.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_firebase_default)
        initTime = System.currentTimeMillis()
        Firebase.remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val updated = task.result
                    // fetchAndActivate yields false when nothing new was activated, and in that
                    // case no success is reported at all.
                    if (updated) {
                        state = "firebase"
                        // Converts milliseconds to seconds before calling roundDown with 2; for
                        // example, 1234 ms becomes 1.234f.
                        val duration = roundDown((System.currentTimeMillis() - initTime) / 1000f, 2)
                        BmReport.report_firebase_request("suc", duration.toDouble())
                    }
                } else {
                    // The failure path reports a zero duration with the exception text; if
                    // reporting itself throws, the thrown exception's message is reported instead.
                    try {
                        BmReport.report_firebase_request("fail", 0.0, task.exception.toString())
                    }catch (e: Exception){
                        BmReport.report_firebase_request("fail", 0.0, e.message.toString())
                    }

                }
            }
        // Runs right after the fetch is started, without waiting for it to complete.
        subScribeToTopic()
    }

    // Subscribes to a randomly chosen, persisted FCM topic
    fun subScribeToTopic() {
        // The topic is stored under "firebase_topic" so that later launches reuse it, and a null
        // stored value is treated as empty.
        var topic = SPUtils.getString("firebase_topic", "") ?: ""
        if (topic.isEmpty()) {
            // The range is inclusive, so the topic is one of 30 names from "Bubume_1" to
            // "Bubume_30".
            topic = "Bubume_${(1..30).random()}"
            SPUtils.putString("firebase_topic", topic)
        }
        // Called on every init even when a topic already exists, and the outcome is only reported,
        // never retried.
        Firebase.messaging.subscribeToTopic(topic)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    BmReport.report_fcm("suc")
                } else {
                    BmReport.report_fcm("failed")
                }
            }
    }

    /**
     * Reads "byperbid_mg" on every access and yields null when Gson throws on malformed JSON.
     */
    val bubuConfig: BubuConfig? get() {
        try {
            val json = Firebase.remoteConfig.getString("byperbid_mg")
            return gson.fromJson(json, BubuConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * JvmName keeps the property getter from clashing with the JVM signature of getAdConfig()
     * declared below.
     */
    val adConfig: BubuAdconfig @JvmName("adConfigValue") get() = getAdConfig()
    /**
     * On a parse exception this returns a default-constructed bean instead of null, so callers get
     * a non-null value.
     */
    fun getAdConfig(): BubuAdconfig {
        try {
            val json = Firebase.remoteConfig.getString("ad_config")
            return gson.fromJson(json, BubuAdconfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return BubuAdconfig()
        }
    }

    val pushConfig: Pushconfig @JvmName("pushConfigValue") get() = getPushConfig()
    fun getPushConfig(): Pushconfig {
        try {
            val json = Firebase.remoteConfig.getString("push_remote")
            return gson.fromJson(json, Pushconfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return Pushconfig()
        }
    }

    fun getAdSwitchConfig(): AdSwitchConfig {
        try {
            val json = Firebase.remoteConfig.getString("invalid_security_config")
            return gson.fromJson(json, AdSwitchConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return AdSwitchConfig()
        }
    }

    /**
     * Same JvmName reasoning as adConfig; this one yields null when parsing throws.
     */
    val adAdmobConfig: AdAdmobIdConfig? @JvmName("adAdmobConfigValue") get() = getAdAdmobConfig()
    fun getAdAdmobConfig(): AdAdmobIdConfig? {
        try {
            val json = Firebase.remoteConfig.getString("control_admob_adid")
            return gson.fromJson(json, AdAdmobIdConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            return null
        }
    }

    fun getAdTopOnConfig(): AdTopOnIdConfig? {
        try {
            val json = Firebase.remoteConfig.getString("control_topon_adid")
            return gson.fromJson(json, AdTopOnIdConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            return null
        }
    }

    fun getAdSourceConfig(): AdSourceConfig {
        try {
            val json = Firebase.remoteConfig.getString("ad_source")
            return gson.fromJson(json, AdSourceConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return AdSourceConfig()
        }
    }

    val afConfig: AfEvent get() {
        try {

            val json = Firebase.remoteConfig.getString("af_config")
            val config = gson.fromJson(json, AfConfig::class.java)
            val evtsMap = mutableMapOf<String, Evts>()

            // As a worked example, for "ab12va1_25" the index is the substring between positions 2
            // and 4, giving 12, and the value is "1_25", which becomes 1.25. If any single entry
            // fails to parse, the whole result falls back to an empty AfEvent.
            config.evts.forEach { evt ->
                // The number sits between index 2 and "va", the value follows "va" with "_" as decimal point
                val index = evt.substring(2, evt.indexOf("va")).toInt()
                val value =
                    evt.substring(evt.indexOf("va") + "va".length)
                        .replace("_", ".").toFloat()

                val e = Evts(index, value)
                evtsMap[evt] = e
            }
            val afEvent = AfEvent(config.window_hour, evtsMap)
            afEvent.toString()
            return afEvent
        } catch (e: Exception) {
            e.printStackTrace()
            return AfEvent()
        }
    }

    val shortPlayConfig: ShortPlayConfig get() {
        try {
            val json = Firebase.remoteConfig.getString("shortplay_config")
            return gson.fromJson(json, ShortPlayConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return ShortPlayConfig()
        }
    }

    /**
     * Firebase returns an empty string when the key has no value.
     */
    fun getAbGroup(): String{
        val ab_group = Firebase.remoteConfig.getString("ab_group")
        return ab_group;
    }

    /**
     * Organic users always get false; other users get the remote flag, which is false when the key
     * is absent.
     */
    fun getNewUserGuideSwitch(): Boolean {
        if (MyApp.mInstance.isOrganic) {
            return false
        }
        return Firebase.remoteConfig.getBoolean("new_user_guide_switch")
    }

    val requestEnConfig: ReqeustEnConfig get() {
        try {
            val json = Firebase.remoteConfig.getString("request_en")
            return gson.fromJson(json, ReqeustEnConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return ReqeustEnConfig()
        }
    }

    /**
     * Exceptions are swallowed and fall through to the null return after the try block.
     */
    fun getTaskConfig(): TaskRemoteConfigBean? {
        try {
            val json = Firebase.remoteConfig.getString("task_config")
            return gson.fromJson(json, TaskRemoteConfigBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null

    }

    val appUpdate: AppUpdateBean? get() {
        try {
            val json = Firebase.remoteConfig.getString("app_update")
            return gson.fromJson(json, AppUpdateBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * JvmName avoids a clash with the isWhaleOpen() function on the JVM.
     */
    val isWhaleOpen: Boolean @JvmName("isWhaleOpenValue") get() = isWhaleOpen()
    fun isWhaleOpen(): Boolean{
        return Firebase.remoteConfig.getBoolean("owner_drama_switch")
    }

    fun getCoinBoxConfig(): CoinBoxConfig?{
        try {
            val json = Firebase.remoteConfig.getString("coin_box_config")
            return gson.fromJson(json, CoinBoxConfig::class.java)
        }catch (e:Exception){
            e.printStackTrace()
            return null
        }
    }

    val lotteryConfig: LotteryConfig? @JvmName("lotteryConfigValue") get() = getLotteryConfig()
    fun getLotteryConfig() : LotteryConfig?{
        try {
            val json = Firebase.remoteConfig.getString("lottery_config")
            return gson.fromJson(json, LotteryConfig::class.java)
        }catch (e:Exception){
            e.printStackTrace()
            return null
        }
    }

    /**
     * Same organic gate as getNewUserGuideSwitch, applied to a different flag.
     */
    val newUserDialogShow: Boolean get() {
        if (MyApp.mInstance.isOrganic) {
            return false
        }
        return Firebase.remoteConfig.getBoolean("new_user_alert_switch")
    }

    /**
     * Unlike the two switches above, this flag is read without the organic check.
     */
    val organicEarnSwitch: Boolean get() {
        return Firebase.remoteConfig.getBoolean("organic_earn_switch")
    }

    val dramaReward: DramaReward? get() {
        try {
            val json = Firebase.remoteConfig.getString("drama_reward")
            return gson.fromJson(json, DramaReward::class.java)
        }catch (e:Exception){
            e.printStackTrace()
            return null
        }
    }


}
