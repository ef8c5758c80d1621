/*
 * Runs the Play in-app update flow. checkForUpdate fetches update info asynchronously, then add
 * either installs a downloaded update, starts the update flow, or reports that there is nothing to
 * do. The callback gets true just before a flow starts and false when no update applies. Install
 * progress is observed through registered listeners, and completeUpdate finishes the install.
 */
package com.zenvovia.play.activity

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import com.zenvovia.play.report.BaseReport
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateManager(private val context: Context) {
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)


    companion object {
        // This request code is passed to startUpdateFlowForResult, and the flow's activity result
        // comes back with it.
        const val UPDATE_REQUEST_CODE = 666
    }

    /**
     * If fetching the update info fails, the error is swallowed and callback is never invoked.
     */
    fun checkForUpdate(activity: Activity, updateType: Int = AppUpdateType.FLEXIBLE, callback: (Boolean) -> Unit) {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            add(appUpdateInfo, updateType, callback, activity)
        }.addOnFailureListener {
        }
    }

    private fun add(appUpdateInfo: AppUpdateInfo, updateType: Int, callback: (Boolean) -> Unit, activity: Activity) {
        // An update that has already been downloaded is installed straight away, and callback is
        // not invoked.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            completeUpdate()
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // If the requested update type is not allowed, nothing starts and callback is not
            // invoked.
            if (appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                callback(true)
                startUpdate(activity, appUpdateInfo, updateType)
            }
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            callback(true)
            startUpdate(activity, appUpdateInfo, updateType)
        } else {
            callback(false)
        }
    }

    private fun startUpdate(activity: Activity, appUpdateInfo: AppUpdateInfo, updateType: Int) {
        try {
            val appUpdateOptions = AppUpdateOptions.newBuilder(updateType).build()
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activity, appUpdateOptions, UPDATE_REQUEST_CODE)
            BaseReport.sendEvent(
                "app_update", "action" to "start"
            )
        } catch (e: IntentSender.SendIntentException) {
            // the update flow could not be started; nothing else to do
        }
    }

    fun registerUpdateListener(listener: InstallStateUpdatedListener) {
        appUpdateManager.registerListener(listener)
    }

    fun unregisterUpdateListener(listener: InstallStateUpdatedListener) {
        appUpdateManager.unregisterListener(listener)
    }

    /**
     * Reports an event, then asks Play to install the downloaded update and restart the app.
     */
    fun completeUpdate() {
        BaseReport.sendEvent(
            "app_update", "action" to "update_down"
        )
        appUpdateManager.completeUpdate()
    }

    fun handleUpdateResult(requestCode: Int, resultCode: Int) {
    }
}
