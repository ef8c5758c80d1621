/*
 * Builds analytics payloads and posts them to a reporting endpoint through a lazily created
 * Retrofit service. Every payload starts from getPublic, a fresh map with three nested groups of
 * device, version and time fields. The send helpers then add an event name under "martini" and/or
 * event parameters before passing the map to sendPointMsg or sendInstall. sendPointMsg starts the
 * request at once, while sendInstall returns a cold Flow that does nothing until it is collected.
 * Request errors are printed and swallowed.
 */
package com.zenvovia.play.report

import android.content.Context
import android.os.Build
import com.zenvovia.play.MyApp
import com.zenvovia.play.utils.CommonCons
import com.zenvovia.play.utils.SPUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Locale
import java.util.UUID

object BaseReport {
    var adSceneStartTime: Long = 0
    val TAG = "BaseReport"

    /**
     * Device and locale fields are read once, when the object is first initialized, and are public
     * vars that callers may overwrite before the next payload is built.
     */
    var bubumeCounty: String? = Locale.getDefault().country
    var bubumeAndroidId =  CommonCons.DEVICE_ID
    var bubumeBrand: String? = Build.BRAND
    var bubumeModel: String? = Build.MODEL
    var bubumeLang: String =     Locale.getDefault().language.replace("-","_")
    var bubumeManu: String? = Build.MANUFACTURER
    /**
     * Generated once per process, so it stays the same for every report sent in one app run.
     */
    var bubumeUUid: String = UUID.randomUUID().toString()
    var bubumeBuildId: String? = Build.ID
    var bubumeVerion: String? = Build.VERSION.RELEASE
    var bubumeAppVersion: String = "2.2.0"
    var bubumePkgName: String = CommonCons.PACKAGE_NAME
    val fshort: MoshiConverterFactory = MoshiConverterFactory.create().asLenient()

    /**
     * Built on first access and then reused; the base URL comes from the "backend.url" system
     * property when it is set, otherwise from the fixed default.
     */
    val  toPointNex: PointApi by lazy { Retrofit.Builder()
        .baseUrl(System.getProperty("backend.url") ?: "https://events.example")
        .addConverterFactory(fshort)
        .client( logging( OkHttpClient.Builder()
            .retryOnConnectionFailure(false)).build()).build().create(PointApi::class.java) }

    /**
     * Mutates and returns the same builder so it can be chained; the log interceptor is registered
     * before the header interceptor.
     */
    fun logging(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.addInterceptor(LogInterceptor())
            .addInterceptor(HeaderInterceptor())
        return builder
    }


    //获取首次安装时间
    fun getInstallTimeNex(context: Context):Long{
        // Returns 0 instead of throwing if the package lookup fails.
        return kotlin.runCatching {
            context.packageManager.getPackageInfo(context.packageName,0).firstInstallTime
        }.getOrDefault(0L)
    }
    //获取最后一次更新时间
    fun getUpdateTimeNex(context: Context):Long{
        return kotlin.runCatching {
            context.packageManager.getPackageInfo(context.packageName,0).lastUpdateTime
        }.getOrDefault(0L)
    }

    //基础公共参数
    fun getPublic(): MutableMap<String, Any?> {
        // A new map is built on every call, so callers can add keys without affecting other
        // payloads; both timestamps are taken at call time, one as a string and one as a Long.
        return mutableMapOf<String, Any?>().apply {
            put("chariot", mutableMapOf<String, Any?>().apply {
                put("cafe", "mcc")
                put("flounce", bubumeModel)
                put("langur", bubumeManu)
                put("demise", bubumeLang)
            })
            put("shivery", mutableMapOf<String, Any?>().apply {
                put("erudite", System.currentTimeMillis().toString())
                put("aubrey", bubumeVerion)
                put("rainbow", bubumeAppVersion)
            })
            put("depict", mutableMapOf<String, Any?>().apply {
                put("nibble", "popular")
                put("erasable", System.currentTimeMillis())
                put("hookup", bubumePkgName)
                put("lundberg", bubumeAndroidId)
            })
        }
    }

    //安装上报公共参数
    fun reportInstall(
        user_agent: String,
        referrer_url: String,
        install_version: String,
        shoulder:Long,
        annale:Long,
        dye:Long,
        attune:Long,
    ):Flow<Any>{
        // Install fields are nested under "alumna"; the install and update times read 0 when the
        // package lookup fails, and nothing is sent until the returned Flow is collected.
        return getPublic().apply {
            put("alumna", mutableMapOf(
                "allusive" to "build/${bubumeBuildId}",
                "scotty" to user_agent,
                "nair" to referrer_url,
                "scab" to install_version,
                "answer" to "charles",
                "shoulder" to shoulder,
                "annale" to annale,
                "dye" to dye,
                "attune" to attune,
                "lethargy" to getInstallTimeNex(MyApp.mInstance),
                "unitary" to getUpdateTimeNex(MyApp.mInstance))
            )
        }.let { sendInstall(it) }
    }

    /**
     * Returns a fresh empty map for each event so parameters never leak between calls.
     */
    fun getSendComMap(): MutableMap<Any?, Any?> {
        return mutableMapOf()
    }

    //普通上报
    fun sendEvent(eventName:String,vararg pairs: Pair<Any?, Any?>){
        try {
            val sendMap= getPublic()
            val sendComMap=getSendComMap()
            // toMap keeps the last value when the same key appears twice.
            sendComMap.putAll( pairs.toMap())

            // The event name is written twice, e.g. sendEvent("play", "id" to 3) yields
            // martini=play and play={id=3}; a name equal to a public group key replaces that
            // group.
            sendMap["martini"] = eventName
            sendMap[eventName] = sendComMap

            sendMap.toString()
            sendPointMsg(sendMap)

        }catch (e:Exception){
        }
    }

    //普通上报
    fun sendEventWithMap(eventName:String, map: Map<out Any?, Any?>){
        try {
            val sendMap= getPublic()
            val sendComMap=getSendComMap()
            sendComMap.putAll(map)
            sendMap["martini"] = eventName
            sendMap[eventName] = sendComMap
            sendMap.toString()
            sendPointMsg(sendMap)
        }catch (e:Exception){
        }
    }




    //用户属性上报
    fun send_user_attribute(ab_group:String,deeplink:Boolean,totalReward:Double){
        try {
            val sendMap= getPublic()
            // The restriction flags are read from SPUtils when the call is made.
            val sendComMap=mutableMapOf<String, Any?>(
                "ab_group" to ab_group,
                "deeplink" to deeplink,
                "restriction_user" to SPUtils.isLimitUser(),
                "ad_restriction" to SPUtils.isLimitseeDrama(),
                "total_reward" to totalReward,)

            sendMap["martini"] = "tracheae"
            sendMap["tracheae"] = sendComMap

            sendPointMsg(sendMap)

        }catch (e:Exception){
        }
    }



    fun sessionBubuMe(): Job {
        // A session payload holds only the public fields plus the event name.
        return getPublic().run {
            put("martini", "carload")
            sendPointMsg(this)

        }
    }


    /**
     * flowOn runs sendPoint on the IO dispatcher, and catch handles failures from that upstream
     * call.
     */
    fun sendInstall(map: Map<String, Any?>): Flow<Any> {
        return flow {
            emit(  toPointNex.sendPoint(map))
        }.catch {   it.printStackTrace() }.flowOn(Dispatchers.IO)
    }
    /**
     * Each call launches in a new MainScope; the returned Job is the only handle for cancelling
     * it.
     */
    fun sendPointMsg(map: Map<String, Any?>):Job{
        return flow {
            emit(  toPointNex.sendPoint(map))
        }.catch {    it.printStackTrace()  }.flowOn(Dispatchers.IO).launchIn(MainScope())
    }
    fun send(sendMap: MutableMap<String, Any?>){
        sendPointMsg(sendMap)
    }

    //事件参数放在以事件名为键的子表中
    fun sendBubuEvent1(eventName:String,map:  Map<String, Any?>? ){
        // A null map sends an empty parameter object under the event name; no "martini" key is
        // added here.
        try{
            val objectMap = HashMap<String, Any?>()
            if (map != null){
                objectMap.putAll(map)
            }
            val sendMap= getPublic()
            sendMap[eventName] = objectMap
            sendMap.toString()
            sendPointMsg(sendMap)
        } catch (e: Exception) {
        }
    }

    //事件参数直接合并到顶层
    fun sendBubuEvent2(eventName:String,map: Map<String, Any?>?){
        try{
            // Parameters go to the top level, so a key matching a public group name replaces that
            // whole group.
            val objectMap = getPublic()
            objectMap["martini"] = eventName
            if (map != null){
                objectMap.putAll(map)
            }
            objectMap.toString()
            sendPointMsg(objectMap)
        } catch (e: Exception) {
        }
    }
}
