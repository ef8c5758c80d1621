/*
 * Application class that holds process-wide state in its companion and sets up the app's services.
 * attachBaseContext runs first, storing the instance and wrapping the base context in the saved
 * language, so mInstance is set before the managers that onCreate initializes. onCreate starts
 * MMKV in every process but runs the rest of the setup only in the main process, in a fixed order.
 * Organic status is read fresh from two manager flags on each call.
 */
package com.zenvovia.play

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.zenvovia.play.ad.CommonAdManager
import com.zenvovia.play.ad.bubu.BubuManager
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.manager.BackHomeManager
import com.zenvovia.play.manager.BindAccountManager
import com.zenvovia.play.manager.BytePlusPlayerManager
import com.zenvovia.play.manager.DeepLinkManager
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.manager.InstallManager
import com.zenvovia.play.manager.PangleDramaManager
import com.zenvovia.play.manager.ProcessManager
import com.zenvovia.play.utils.LangUtil
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.viewmodel.GlobalViewModel
import com.tencent.mmkv.MMKV
import java.util.Locale

class MyApp : Application(){
    val TAG = "MyApp"
    /**
     * isMainCreate and isBackGround are each exposed as a field, a function and a property over
     * one backing value, so Java and Kotlin callers share the same flag.
     */
    companion object{
        lateinit var mInstance : MyApp
        @JvmField var isMainCreate = false
        fun isMainCreate() = isMainCreate
        var mainCreate: Boolean get() = isMainCreate; set(value) { isMainCreate = value }
        var isDebug : Boolean = false
        @JvmField var isBackGround : Boolean = true
        fun isBackGround() = isBackGround
        var backGround: Boolean get() = isBackGround; set(value) { isBackGround = value }
        /**
         * Read once when the companion is initialized, so a later locale change does not update
         * it.
         */
        var systemLocalLanguage = Locale.getDefault().country
    }
    fun isOrganic(): Boolean{
        return getOrganicResult()
    }
    val isOrganic: Boolean @JvmName("isOrganicValue") get() = getOrganicResult()
    override fun attachBaseContext(base: Context) {
        mInstance = this
        val country1: String = Locale.getDefault().getCountry()
        val countryName = country1
        BindAccountManager.putUserLocalCountry(base,countryName)
        val localContext1 = LangUtil.createLanguageConfig(base)
        super.attachBaseContext(localContext1)
    }
    val globalViewModel :GlobalViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory.getInstance(this).create(GlobalViewModel::class.java)
    }


    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        initOnMainProcess()

    }

    /**
     * Returns true only when the earn switch is on and the install is not flagged as bought; with
     * the switch off every user counts as non-organic.
     */
    fun getOrganicResult() = if (FirebaseManager.organicEarnSwitch) {
        //true 自然量 false 买量
        !InstallManager.isBuyUser
    } else {
        false
    }



    fun initOnMainProcess() {
        if (!ProcessManager.isMainProcess(this)) {
            return
        }
        SPUtils.init(this)
        if (!SPUtils.contains("app_install_time")) SPUtils.putLong("app_install_time", System.currentTimeMillis())
        FirebaseManager.init(this)
        DeepLinkManager.initDeep(mInstance)
        PangleDramaManager.init(this)
        BubuManager.initSdk(mInstance)
        CommonAdManager.init()
        InstallManager.init(mInstance)
        BytePlusPlayerManager.init(this)
        BackHomeManager.registerListener(this)
        CoinHelper.initJson()
    }

}

fun MyApp.Companion.getMInstance() = mInstance
