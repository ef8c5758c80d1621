package app.notice

import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayShowInfo

/**
 * Passes the show callbacks of the ad a NoticeAdLoader picked on to the caller's listener.
 */
class ShowListener(
    private val loader: NoticeAdLoader,
    private val actionListener: PlayActionListener,
    private val ad: CachedAd
) : PlayActionListener {
    override fun onAdImpression(playShowInfo: PlayShowInfo) {
        actionListener.onAdImpression(playShowInfo)
    }

    override fun onAdClicked(playShowInfo: PlayShowInfo) {
        actionListener.onAdClicked(playShowInfo)
    }

    override fun onRewarded() {
        actionListener.onRewarded()
    }

    override fun onAdClosed(closeReason: String?) {
        actionListener.onAdClosed(closeReason)
    }
}
