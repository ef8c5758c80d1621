/*
 * Builds the custom RemoteViews and the notification channel that DramaNotify uses for its two
 * kinds of drama notifications. Media notifications take a collapsed/expanded layout pair from
 * videoLayout and get the title and description. Stay notifications get the title, a
 * call-to-action string and an episode label, which depend on whether they came from a deep link.
 * Callers create the RemoteViews first, then set the cover bitmap on them and hand them to
 * NotificationCompat.
 */
package com.zenvovia.play.notify

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.widget.RemoteViews
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.beans.DataRecommend
import com.zenvovia.play.room.DbModelHistory
import java.util.Locale

open class BaseNotify {
    val VIDEO_SMALL_1 = R.layout.notify_small_1_layout
    val VIDEO_BIG_1 = R.layout.notify_big_1_layout
    val VIDEO_SMALL_2 = R.layout.notify_small_2_layout
    val VIDEO_BIG_2 = R.layout.notify_big_2_layout
    val STAY_SMALL = R.layout.notify_stay_small
    val STAY_BIG = R.layout.notify_stay_big
    /**
     * Each pair is (collapsed layout, expanded layout). DramaNotify picks entry index % 2, so
     * successive media notifications alternate between the two styles.
     */
    val videoLayout = arrayListOf<Pair<Int, Int>>(VIDEO_SMALL_1 to VIDEO_BIG_1, VIDEO_SMALL_2 to VIDEO_BIG_2)
    /**
     * A layoutId outside the four video layouts yields a RemoteViews with no text set. The image
     * is not set here; callers add the cover bitmap afterwards on R.id.iv.
     */
    fun getVideoCustomRemoteView(layoutId:Int, shortPlay: DataRecommend): RemoteViews {
        val pkgName = MyApp.mInstance.packageName
        val custom = RemoteViews(pkgName, layoutId)
        when(layoutId) {
            VIDEO_SMALL_1, VIDEO_BIG_1-> {
                custom.setTextViewText(R.id.name,shortPlay.title)
                custom.setTextViewText(R.id.msg,shortPlay.des)
            }
            VIDEO_SMALL_2, VIDEO_BIG_2-> {
                custom.setTextViewText(R.id.name,shortPlay.title)
                custom.setTextViewText(R.id.msg,shortPlay.des)
            }
        }
        return custom
    }


    /**
     * isDeepLink chooses the text. True shows the more_like string and EP.1, false shows
     * see_now_ep and the saved episode, so currentEP 5 gives EP.5. Only STAY_BIG sets
     * play_now_text, and the cover goes on R.id.ivcover later.
     */
    fun getDramaStayNotifyRemoteView(isDeepLink: Boolean,layoutId: Int, history: DbModelHistory): RemoteViews {
        val pkgName = MyApp.mInstance.packageName
        val custom = RemoteViews(pkgName, layoutId)
        when(layoutId) {
            STAY_BIG-> {
                custom.setTextViewText(R.id.name,history.titleStr)
                custom.setTextViewText(R.id.play_now_text,MyApp.mInstance.getString(R.string.play_now))
                if (isDeepLink){
                    custom.setTextViewText(R.id.playtext,MyApp.mInstance.getString(R.string.more_like))
                    custom.setTextViewText(R.id.eptext,"EP.1")
                }else{
                    custom.setTextViewText(R.id.playtext,MyApp.mInstance.getString(R.string.see_now_ep))
                    custom.setTextViewText(R.id.eptext,"EP.${history.currentEP}")
                }
            }
            STAY_SMALL-> {
                custom.setTextViewText(R.id.name,history.titleStr)
                if (isDeepLink){
                    custom.setTextViewText(R.id.playtext,MyApp.mInstance.getString(R.string.more_like))
                    custom.setTextViewText(R.id.eptext,"EP.1")
                }else{
                    custom.setTextViewText(R.id.playtext,MyApp.mInstance.getString(R.string.see_now_ep))
                    custom.setTextViewText(R.id.eptext,"EP.${history.currentEP}")
                }
            }
        }
        return custom
    }

    fun getResourcesForLocale(context: Context, locale: Locale): Resources {
        // The configuration is copied so that setLocale changes only the copy, leaving the
        // context's own resources in their current locale.
        val configuration: Configuration = Configuration(context.getResources().configuration)
        configuration.setLocale(locale)
        val localizedContext: Context = context.createConfigurationContext(configuration)
        return localizedContext.getResources()
    }
    fun getStringForLocale(context: Context, resId: Int, locale: Locale): String = getResourcesForLocale(context, locale).getString(
        resId
    )
    /**
     * This is called before each media notification. The channel id is fixed, so repeated calls
     * keep one channel, named with its own id.
     */
    fun wrapNotification(context: Context): NotificationManagerCompat {
        val builder = NotificationChannelCompat.Builder(CHANNEL_ID_MEDIA, NotificationManagerCompat.IMPORTANCE_HIGH)
        val channel = builder.setName(CHANNEL_ID_MEDIA).build()
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.createNotificationChannel(channel)
        return notificationManager
    }
}
