package app.notice

/**
 * Takes back an ad that was loaded but not shown, so a later NoticeAdLoader can bid with it from
 * NoticeAdLoader.cachedAds. Per adMediationId only the unexpired ad with the higher eCPM is kept.
 */
object AdRecycler {
    fun recycle(ad: CachedAd) {
        if (ad.isCacheExpired) {
            ad.destroy()
            return
        }
        val old = NoticeAdLoader.cachedAds[ad.noticeConfig.adMediationId]
        if (old != null && !old.isCacheExpired && old.getEcpm() > ad.getEcpm()) {
            ad.destroy()
            return
        }
        NoticeAdLoader.cachedAds[ad.noticeConfig.adMediationId] = ad
        old?.destroy()
    }
}
