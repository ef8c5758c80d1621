/*
 * Posts drama notifications once the cover image has loaded through Glide. notifyVideo shows a
 * dismissible notification for a recommended drama and alternates its layout through a counter
 * kept in SPUtils. notifyStay shows an ongoing notification for a drama from watch history. Both
 * build RemoteViews from BaseNotify, put the bitmap on them, and attach a PendingIntent that opens
 * ActivitySplash with KEY_FROM, KEY_ID, KEY_EP and KEY_STYLE, so the splash screen can tell where
 * a tap came from. Posting happens inside the Glide callback, so nothing is shown until the load
 * succeeds or fails.
 */
package com.zenvovia.play.notify

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.activity.ActivitySplash
import com.zenvovia.play.beans.DataRecommend
import com.zenvovia.play.room.DbModelHistory
import com.zenvovia.play.utils.SPUtils

class DramaNotify : BaseNotify() {
    val TAG = "DramaNotify"
    fun notifyVideo(context: Context, shortPlay: DataRecommend, from: String) {
        val notificationManager = wrapNotification(context)
        val cover = shortPlay.cover
        // Loading with the application instance ties the request to the app rather than to an
        // activity, so it is not cancelled when a screen stops.
        Glide.with(MyApp.mInstance).asBitmap().load(cover).into(object : CustomTarget<Bitmap>(){
            @SuppressLint("MissingPermission")
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The id serves both as the PendingIntent request code and as the notification id.
                // An id that isn't numeric, such as "abc", falls back to 200, so all such dramas
                // replace one another's notification.
                val idToInt = try{ shortPlay.id.toInt()}catch (e:Exception){ e.printStackTrace(); 200}
                // A counter of 0 picks the first layout pair, 1 the second, and 2 the first again.
                // It is bumped only after the notification is posted.
                val index = SPUtils.getInt(VIDEO_REMOTEVIEW_INDEX,0)
                val vs = videoLayout.get(index % 2)
                val notifyIntent = Intent(context, ActivitySplash::class.java)
                notifyIntent.putExtra(KEY_FROM,from)
                notifyIntent.putExtra(KEY_ID,shortPlay.id)
                // Media notifications always open at episode 1.
                notifyIntent.putExtra(KEY_EP,1)
                notifyIntent.putExtra(KEY_STYLE,"default")
                val notifyPendingIntent = PendingIntent.getActivity(
                    context,
                    idToInt,
                    notifyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val custom = getVideoCustomRemoteView(vs.first,shortPlay)
                val customBig = getVideoCustomRemoteView(vs.second,shortPlay)
                custom?.setImageViewBitmap(R.id.iv,resource)
                customBig?.setImageViewBitmap(R.id.iv,resource)
                val notification = NotificationCompat.Builder(context, CHANNEL_ID_MEDIA)
                    .setSmallIcon(R.drawable.notify_icon)
                    .setContentIntent(notifyPendingIntent)
                    .setGroup(shortPlay.id)
                    .setCustomContentView(custom)
                    .setCustomBigContentView(customBig)
                    .setCustomHeadsUpContentView(custom)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build()
                // Posting again with the same drama id replaces the earlier notification, and
                // FLAG_UPDATE_CURRENT refreshes the extras of its PendingIntent.
                notificationManager.notify(idToInt, notification)
                SPUtils.putInt(VIDEO_REMOTEVIEW_INDEX,index + 1)
            }

            // A cover that can't be loaded leaves the image blank; the notification still shows.
            override fun onLoadFailed(errorDrawable: Drawable?) = onResourceReady(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), null)

            // There is nothing to release, because the bitmap is only used within onResourceReady.
            override fun onLoadCleared(placeholder: Drawable?) {

            }

        })

    }
    /**
     * Unlike notifyVideo, this creates the separate stay channel inline rather than through
     * wrapNotification.
     */
    fun notifyStay(context: Context, history: DbModelHistory,from: String,isDeepLink: Boolean = false) {
        val channel = NotificationChannelCompat
            .Builder(CHANNEL_ID_STAY, NotificationManagerCompat.IMPORTANCE_HIGH)
            .setName(CHANNEL_ID_STAY)
            .build()
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.createNotificationChannel(channel)

        val cover = history.cover
        Glide.with(MyApp.mInstance).asBitmap().load(cover).into(object : CustomTarget<Bitmap>(){
            @SuppressLint("MissingPermission")
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val notifyIntent = Intent(context, ActivitySplash::class.java)
                notifyIntent.putExtra(KEY_FROM,from)
                notifyIntent.putExtra(KEY_ID,history.code)
                // The tap resumes at the saved episode, even though the label reads EP.1 when
                // isDeepLink is true.
                notifyIntent.putExtra(KEY_EP,history.currentEP)
                notifyIntent.putExtra(KEY_STYLE,"stay")
                // This fixed request code gives stay taps their own PendingIntent, while media taps
                // use the drama id as their request code.
                val notifyPendingIntent = PendingIntent.getActivity(
                    context,
                    10001,
                    notifyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val custom = getDramaStayNotifyRemoteView(isDeepLink,STAY_SMALL,history)
                val customBig = getDramaStayNotifyRemoteView(isDeepLink,STAY_BIG,history)
                custom?.setImageViewBitmap(R.id.ivcover,resource)
                customBig?.setImageViewBitmap(R.id.ivcover,resource)
                val notification = NotificationCompat.Builder(context, CHANNEL_ID_STAY)
                    .setSmallIcon(R.drawable.notify_icon)
                    .setContentIntent(notifyPendingIntent)
                    .setGroup("stay_notification")
                    .setCustomContentView(custom)
                    .setCustomBigContentView(customBig)
                    .setCustomHeadsUpContentView(custom)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setOngoing(true)
                    .build()
                // The fixed id 3300 means at most one stay notification exists at a time, and a
                // new call replaces it. It is ongoing, so it can't be swiped away, but auto-cancel
                // still removes it when tapped.
                notificationManager.notify(3300, notification)
            }

            // A cover that can't be loaded leaves the image blank; the notification still shows.
            override fun onLoadFailed(errorDrawable: Drawable?) = onResourceReady(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), null)

            override fun onLoadCleared(placeholder: Drawable?) {

            }

        })
    }
}
