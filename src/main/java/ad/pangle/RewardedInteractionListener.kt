/*
 * Relays Pangle rewarded ad display events to a PlayActionListener. Clicks and revenue go through
 * PangleAdapter's shared reporting helpers. Showing or failing to show releases the adapter's
 * losers, and a failure closes the listener with a "code:message" reason. An earned reward
 * triggers onRewarded.
 */
package ad.pangle

import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionCallback
import com.zenvovia.play.mainview.PlayActionListener

class RewardedInteractionListener(
    private val adHolder: PangleAdapter,
    private val listener: PlayActionListener,
) : PAGRewardedAdInteractionCallback() {
    override fun onAdClicked() {
        PangleAdapter.reportClick(adHolder, listener)
    }

    override fun onAdDismissed() {
        listener.onAdClosed()
    }

    override fun onAdReturnRevenue(model: PAGAdEcpmInfo?) {
        super.onAdReturnRevenue(model)

        PangleAdapter.reportImpression(adHolder, listener, model)
    }

    override fun onAdShowFailed(error: PAGErrorModel) {
        super.onAdShowFailed(error)
        // Losers are released before the close callback reports the error text.
        adHolder.releaseLosers()

        listener.onAdClosed("${error.errorCode}:${error.errorMessage}")
    }

    override fun onAdShowed() {
        // A successful show releases losers too, in the same way as a failed show.
        adHolder.releaseLosers()
    }

    override fun onUserEarnedReward(item: PAGRewardItem?) {
        // The reward item is ignored; the listener is only told that a reward was earned.
        listener.onRewarded()
    }

    override fun onUserEarnedRewardFail(error: PAGErrorModel) {
        // A failed reward goes only to the superclass and is not passed on to the listener.
        super.onUserEarnedRewardFail(error)
    }
}
