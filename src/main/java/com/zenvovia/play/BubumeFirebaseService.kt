/*
 * Handles Firebase Cloud Messaging callbacks: a new token is passed only to the superclass, and
 * each received message, whatever it carries, leads to one fixed notification call posted to the
 * main looper.
 */
package com.zenvovia.play

import android.os.Handler
import android.os.Looper
import com.zenvovia.play.notify.NotifyManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class BubumeFirebaseService:FirebaseMessagingService() {
    val TAG = "BubumeFirebaseService"

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val body = message.toString()
        Handler(Looper.getMainLooper()).post { NotifyManager.showFcmNotify() }
    }
}
