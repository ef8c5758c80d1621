/*
 * Maps one load outcome onto the loader's shared state. A loaded ad moves the state to READY. A
 * failure also moves it to READY if any usable bid remains; otherwise it sets ERROR, reports code
 * -2 and removes the mediation group from the cache. When isTimeout is set, the ERROR branch is
 * skipped.
 */
package app.notice

import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.ext.umap.PlayAutoManager
import com.zenvovia.play.mainview.PlayAdState

internal class LoadStateListener(
    private val manager: NoticeAdLoader,
    private val isTimeout: Boolean
) : AdLoadListener {
    override fun onAdLoaded(ad: CachedAd) {
        if (manager.stateData.value == PlayAdState.SHOWED) {
            // An ad arriving after SHOWED is recycled, including ECPM ads.
            AdRecycler.recycle(ad)
            return
        }
        // postValue applies the update later on the main thread, so stateData.value may still
        // return the old state right after this call.
        manager.stateData.postValue(PlayAdState.READY)
        manager.loadListener?.onReadyState()
    }

    override fun onAdFailed(config: NoticeConfig, errorCode: String?, errorMsg: String?) {
        // A null state counts as INIT, and failures at SHOWED or any later state are ignored.
        val current = manager.stateData.value ?: PlayAdState.INIT
        if (current >= PlayAdState.SHOWED) return
        // An ECPM ad only counts once its entity has loaded.
        val hasPending = manager.bidAds.any { (it !is EcpmCachedAd) || it.state == AdEcpmState.ENTITY_LOADED }
        if (hasPending) {
            manager.stateData.postValue(PlayAdState.READY)
            manager.loadListener?.onReadyState()
        } else if (!isTimeout) {
            manager.stateData.postValue(PlayAdState.ERROR)
            manager.loadListener?.onErrorState(-2, "")
            PlayAutoManager.removeFromCached(manager.mediationGroupId)
        }
    }
}
