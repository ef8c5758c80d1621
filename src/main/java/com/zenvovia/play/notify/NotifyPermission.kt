/*
 * Asks for notification permission, escalating across denials and throttling repeat prompts.
 * checkAndRequest returns early when notifications are on or the last stored ask is under 12 hours
 * old. Otherwise it launches the POST_NOTIFICATIONS request on Android 13+, or shows a dialog
 * leading to settings on older versions. Two SPUtils flags remember denials across launches, and
 * showDialogAndToSet marks a pending trip to settings so the resume methods re-check once when the
 * activity returns.
 */
package com.zenvovia.play.notify

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.zenvovia.play.MyApp
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.dialog.DialogUtils

class NotifyPermission(var activity: FragmentActivity, ss: String) {
    var source: String = ss
    /**
     * This is set after a denial where the system would still show its prompt, and the next denial
     * then moves on to the custom dialog stage.
     */
    var isAskAgain: Boolean
        get() = SPUtils.getBoolean("ask_again_notification", false)
        set(value) {
            SPUtils.putBoolean("ask_again_notification",value)
        }
    /**
     * Once this is true, every later denial shows the custom dialog pointing to settings instead
     * of only reporting a refusal.
     */
    var shouldShowCustom: Boolean
        get() = SPUtils.getBoolean("should_show_custom", false)
        set(value) {
            SPUtils.putBoolean("should_show_custom",value)
        }
    val TAG = "NotifyPermission"
    var isPermissionRationale: Boolean = false
    var showDialogAndToSet = false
    fun checkAndRequest(onGranted:()->Unit,isDelay:Boolean = true) {
        val isAllow = NotificationManagerCompat.from(MyApp.mInstance).areNotificationsEnabled()
        val lastAskTime = SPUtils.getLong("permission_notification", 0)
        val delay = System.currentTimeMillis() - lastAskTime
        // 12 * 3600 * 1000 = 43,200,000 ms, which is 12 hours. With no stored time, lastAskTime is
        // 0, the delay is huge and the request goes ahead. The time is stored only in the
        // isAskAgain branch below.
        if (isAllow || (isDelay && delay < 12 * 3600 * 1000L)){
            return
        }
        BmReport.report_notify_permission("request",source)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            requestPermission(activity,Manifest.permission.POST_NOTIFICATIONS,
                onGranted = {
                    onGranted()
                    BmReport.report_notify_permission("accept",source)
                }, onDenied = {
                    if (shouldShowCustom){
                       // On Android 13+, a first denial with the rationale flag true sets
                       // isAskAgain. The next denial stamps the time and sets shouldShowCustom,
                       // and any later denial reaches this dialog.
                       DialogUtils.showNotifyPermission(activity,source,{
                           toSetting(activity)
                       },{
                           showDialogAndToSet = false
                       })
                        // Marks that the user may leave for settings, so a resume method checks
                        // areNotificationsEnabled once instead of asking again.
                        showDialogAndToSet = true
                    }else if (isAskAgain){
                        SPUtils.putLong("permission_notification", System.currentTimeMillis())
                        shouldShowCustom = true
                        BmReport.report_notify_permission("refuse",source)
                    }else if(it){
                        isAskAgain = true
                        BmReport.report_notify_permission("refuse",source)
                    }else{
                        BmReport.report_notify_permission("refuse",source)
                    }
                })
        }else{
            DialogUtils.showNotifyPermission(activity,source,{
                toSetting(activity)
            },{
                showDialogAndToSet = false
            })
            showDialogAndToSet = true
        }
    }
    /**
     * This is the resume hook. After the settings dialog it only re-checks and reports acceptance;
     * otherwise it runs checkAndRequest with the 12-hour throttle.
     */
    fun resumeCheckWithRequest(onGranted:()->Unit){
        if (showDialogAndToSet){
            showDialogAndToSet = false
            val isAllow = NotificationManagerCompat.from(MyApp.mInstance).areNotificationsEnabled()
            if (isAllow){
                BmReport.report_notify_permission("accept",source)
                onGranted()
            }
        }else{
            checkAndRequest(onGranted)
        }
    }
    /**
     * Same as resumeCheckWithRequest, but isDelay is false, so the 12-hour throttle is skipped.
     */
    fun taskResumeCheckWithRequest(onGranted:()->Unit){
        if (showDialogAndToSet){
            showDialogAndToSet = false
            val isAllow = NotificationManagerCompat.from(MyApp.mInstance).areNotificationsEnabled()
            if (isAllow){
                BmReport.report_notify_permission("accept",source)
                onGranted()
            }
        }else{
            checkAndRequest(onGranted,false)
        }
    }
    /**
     * Handles only the return from the settings dialog and never starts a new request.
     */
    fun resumeCheck(onGranted:()->Unit) {
        if (showDialogAndToSet){
            showDialogAndToSet = false
            val isAllow = NotificationManagerCompat.from(MyApp.mInstance).areNotificationsEnabled()
            if (isAllow){
                BmReport.report_notify_permission("accept",source)
                onGranted()
            }
        }
    }
    /**
     * Runtime request of one permission. onDenied gets whether the system would still show its own
     * prompt again (shouldShowRequestPermissionRationale).
     */
    private fun requestPermission(activity: FragmentActivity, permission: String, onGranted: () -> Unit, onDenied: (Boolean) -> Unit) {
        // Registering on activityResultRegistry with a key lets this run at any point in the
        // activity's life. Unregistering in the callback frees the key for the next call.
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register("request_$permission", ActivityResultContracts.RequestPermission()) { granted ->
            launcher?.unregister()
            if (granted) onGranted() else onDenied(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
        }
        launcher.launch(permission)
    }
    /**
     * Opens the app's notification settings page. If starting that activity throws, it falls back
     * to the app details page, reusing the same Intent with the earlier extras still on it.
     */
    fun toSetting(activity: FragmentActivity) {
        val packageName = MyApp.mInstance.packageName
        val info = MyApp.mInstance.applicationInfo
        val intent = Intent()
        try {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            intent.putExtra("android.provider.extra.CHANNEL_ID", info?.uid)
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", info?.uid)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.putExtra("package", packageName)
            intent.data = Uri.fromParts("package", packageName, null)
            activity.startActivity(intent)
        }
    }
}
