/*
 * Drives the ad bidding layer through CommonAdManager and PlayAutoManager. Every callback is
 * recorded as a string, so each test can compare the exact order of events. Loads and shows post
 * their work to the main looper, so each step is followed by idle() before the asserts.
 * NoticeAdLoader.cachedAds and the AdCounter counts are global and shared between tests. setUp
 * clears them, and tearDown zeroes the counters and calls AdDisableGuard.refreshDisabled, so a
 * guard tripped in one test does not carry into the next.
 */
package com.zenvovia.play.ad

import ad.pangle.AdCounter
import ad.pangle.AdDisableGuard
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.notice.NoticeAdLoader
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.common.wvw_2
import com.zenvovia.play.ad.base.MineAdListener
import com.zenvovia.play.ad.bubu.notice.NoticeAdConfig
import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.ad.bubu.notice.NoticeLoadListener
import com.zenvovia.play.ext.umap.PlayAdType
import com.zenvovia.play.ext.umap.PlayAutoManager
import com.zenvovia.play.ext.umap.PlayPlatform
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayAdState
import com.zenvovia.play.mainview.PlayShowInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bidding layer as MyApp starts it (BubuManager.initSdk), on the ad stand-ins. */
@RunWith(RobolectricTestRunner::class)
class BubuAdTest {
    /**
     * Rebuilt in setUp, and every load and show in a test runs against it.
     */
    private lateinit var activity: Activity
    /**
     * Holds callbacks from both listeners in the order they arrive, and tests compare the whole
     * list.
     */
    private val events = mutableListOf<String>()
    /**
     * Holds the mediation ids of the ads that reported an impression, in order.
     */
    private val shown = mutableListOf<String>()

    private val mineListener = object : MineAdListener {
        override fun onLoadSuccess() { events += "loaded" }
        override fun onLoadFail() { events += "load_fail" }
        override fun onShowSuccess() { events += "shown" }
        // The error text stays in the entry, so a failed assertion shows the reason.
        override fun onShowFail(err: String) { events += "fail:$err" }
        override fun onAdClick() {}
        override fun onAdClose() { events += "closed" }
        override fun onReward() { events += "reward" }
    }

    private val actionListener = object : PlayActionListener {
        // Records which bid was actually shown, by the mediation id of its noticeConfig.
        override fun onAdImpression(playShowInfo: PlayShowInfo) { shown += playShowInfo.noticeConfig.adMediationId }
        // A null reason is recorded as closed:null. A refused show records its reason, such as
        // is_could_show_false.
        override fun onAdClosed(closeReason: String?) { events += "closed:$closeReason" }
    }

    /**
     * Runs every task already queued on the paused main looper, so posted ad callbacks fire before
     * the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds one NoticeConfig per platform and id pair, all with the same ad type, under the label
     * test. The timeout is 0 unless a test passes one.
     */
    private fun config(vararg ads: Pair<PlayPlatform, String>, type: PlayAdType = PlayAdType.INTERSTITIAL, timeoutMs: Long = 0) =
        NoticeAdConfig(ads.map { NoticeConfig(it.first, it.second, type) }, "test", timeoutMs)

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The cache of losing bids is static, so it is emptied to start each test with no leftover
        // ads.
        NoticeAdLoader.cachedAds.clear()
        AdCounter.cpmCount = 0
        AdCounter.lowerCount = 0
    }

    @After
    fun tearDown() {
        AdCounter.cpmCount = 0
        AdCounter.lowerCount = 0
        AdDisableGuard.refreshDisabled()
    }

    @Test
    fun interstitialAndAppOpenLoadAndShowThroughCommonAdManager() {
        val content = FrameLayout(activity)
        // Runs the same load, show and close cycle for two positions, unlock_drama and
        // cold_splash.
        for (position in listOf("unlock_drama", "cold_splash")) {
            events.clear()
            CommonAdManager.loadAd(activity, position, position, mineListener)
            idle()
            assertTrue(position, CommonAdManager.canShow(position))
            CommonAdManager.showAd(activity, position, position, content, "", mineListener)
            idle()
            assertEquals(position, listOf("loaded", "shown", "closed"), events)
            // After one show and close, the position has no ad ready until it loads again.
            assertFalse(position, CommonAdManager.canShow(position))
        }
    }

    @Test
    fun showPicksTheBidWithTheHighestEcpm() {
        PlayAutoManager.buildAd(activity, "bid", config(
            PlayPlatform.TOPON to "tp_low", PlayPlatform.TOPON to "tp_high", PlayPlatform.TOPON to "tp_mid"))
        idle()
        // the network now prices the three loaded ads differently
        for ((id, price) in listOf("tp_low" to 0.5, "tp_high" to 3.0, "tp_mid" to 2.0)) {
            wvw_2.ww().loaded(id, object : ATAdInfo(id) { override fun getEcpm() = price })
        }
        PlayAutoManager.showAd("bid", "test", activity, actionListener)
        idle()
        // tp_high's eCPM of 3.0 beats 2.0 and 0.5, so it is the only ad shown.
        assertEquals(listOf("tp_high"), shown)
        assertEquals(listOf("closed:null"), events)
        // the losers go back to the cache for the next round
        assertEquals(setOf("tp_low", "tp_mid"), NoticeAdLoader.cachedAds.keys)
    }

    @Test
    fun failedOrLateLoadsFallBack() {
        // Stays null unless the loader reports an error through onAdError.
        var error: Int? = null
        val loadListener = object : NoticeLoadListener() {
            override fun onAdReady() { events += "ready" }
            override fun onAdError(code: Int, msg: String) { error = code }
        }
        // every platform fails (native is not served): ERROR, out of the pool, and a show closes at once
        val failing = PlayAutoManager.buildAd(activity, "failing",
            config(PlayPlatform.TOPON to "tp_native", type = PlayAdType.NATIVE), loadListener)
        idle()
        assertEquals(-1, error)
        assertEquals(PlayAdState.ERROR, failing.state.value)
        assertFalse(PlayAutoManager.isAdCouldShow("failing"))
        PlayAutoManager.showAd("failing", "test", activity, actionListener)
        assertEquals(listOf("closed:is_could_show_false"), events)

        // the in-house bid answers only after 2 s: the 300 ms bid timeout picks what came back
        events.clear()
        val late = PlayAutoManager.buildAd(activity, "late",
            config(PlayPlatform.TOPON to "tp_fast", PlayPlatform.INHOUSE to "ih_slow", timeoutMs = 300))
        idle()
        // The state moves only after real time passes. Sleeping 600 ms, past the 300 ms timeout,
        // and then idling delivers the timeout's pick.
        assertEquals(PlayAdState.LOADING, late.state.value)
        Thread.sleep(600)
        idle()
        assertEquals(PlayAdState.READY, late.state.value)
        // Only TOPON had answered when the timeout fired, so bestBid holds it.
        assertEquals(PlayPlatform.TOPON, late.bestBid?.first)
        assertTrue(PlayAutoManager.isAdCouldShow("late"))
        // the in-house failure, when it comes, changes nothing
        Thread.sleep(2500)
        idle()
        // The show still uses the bid chosen at the timeout, ignoring the late in-house answer.
        PlayAutoManager.showAd("late", "test", activity, actionListener)
        idle()
        assertEquals(listOf("tp_fast"), shown)
    }

    @Test
    fun priceLessAdmobWinsBlockTheOtherPlatforms() {
        val bids = config(PlayPlatform.ADMOB to "adm_i", PlayPlatform.TOPON to "tp_g")
        // Runs three build-and-show rounds on one position, and the guard must still be open
        // before each round.
        repeat(3) {
            assertFalse(AdDisableGuard.refreshDisabled())
            val loader = PlayAutoManager.buildAd(activity, "guard", bids)
            idle()
            // Both platforms are bid while the guard is open.
            assertEquals(2, loader.bidAds.size)
            PlayAutoManager.showAd("guard", "test", activity, actionListener)
            idle()
        }
        // an AdMob bid without a price wins each show; the third one counted blocks
        assertEquals(listOf("adm_i", "adm_i", "adm_i"), shown)
        assertEquals(3, AdCounter.cpmCount)
        assertTrue(AdDisableGuard.refreshDisabled())
        // priceStatus names the rule that tripped the guard, here the count of shows with no
        // price.
        assertEquals("no_price", AdDisableGuard.priceStatus)
        val blocked = PlayAutoManager.buildAd(activity, "guard", bids)
        idle()
        // With the guard tripped, only the ADMOB bid is kept and the TOPON config is dropped when
        // the ad is built.
        assertEquals(listOf(PlayPlatform.ADMOB), blocked.bidAds.map { it.noticeConfig.playPlatform })

        // two impressions paid under the estimate block as well
        AdCounter.cpmCount = 0
        // Setting the counters directly tests the second rule without showing ads: lowerCount 2
        // with cpmCount 0 gives price_lower.
        AdCounter.lowerCount = 2
        assertEquals("price_lower", AdDisableGuard.priceStatus)
    }
}
