/*
 * Loads and shows one banner or MREC ad through the Inneractive SDK for a single mediation
 * request. loadAd checks the slot id, sub_ad_type and requested size, then creates an ad spot with
 * a view unit controller and requests an ad. The SDK answers through the RequestListener methods.
 * On success the selected controller is bound into a RelativeLayout that getBannerView returns,
 * and impression and click events are then forwarded to the inherited banner callback. The spot is
 * released on load failure or in onDestroy.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.ad;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.DTExchangeAdapterUtils;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

public class DTExchangeBannerAd extends PAGMBannerAd implements InneractiveAdSpot.RequestListener,
        InneractiveAdViewEventsListener {
    /**
     * These are the two sub_ad_type values loadAd accepts; any other value fails with adapter
     * error 105.
     */
    private static final int TYPE_BANNER = 3;
    private static final int TYPE_MREC = 11;
    private final PAGMBannerAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMBannerAd> callback;
    /**
     * Created in loadAd and set back to null after each destroy, so a second destroy path finds
     * null and does nothing.
     */
    private InneractiveAdSpot mBannerSpot;
    /**
     * This is the container the SDK view is bound into. It is created before the request is sent,
     * so the success callback has a target. It stays null when loadAd stops at a validation check.
     */
    private RelativeLayout adView;
    public DTExchangeBannerAd(PAGMBannerAdConfiguration configuration,
            PAGMAdLoadCallback<PAGMBannerAd> callback) {
        this.configuration = configuration;
        this.callback = callback;
    }

    @Override
    public View getBannerView() {
        return adView;
    }

    public void loadAd(){
        // Server parameters may be null; the slot id then stays null and the empty check below
        // fails the load with code 102.
        BaseBundle serverParameters = configuration.getServerParameters();
        String dtExchangeAppId = null;
        if (null != serverParameters){
            dtExchangeAppId = serverParameters.getString("adn_slot_id");
        }

        if (TextUtils.isEmpty(dtExchangeAppId)){
            callback.onFailure(DTExchangeAdapterUtils.getAdapterError(102));
            return;
        }

        // BaseBundle.getInt returns 0 for a missing key, so a request with no sub_ad_type fails
        // the type check below with code 105.
        int subAdType = serverParameters.getInt("sub_ad_type");
        //判断是否为banner 、 mrec 类型
        if (subAdType != TYPE_BANNER && subAdType != TYPE_MREC){
            PAGMErrorModel pagmErrorModel = DTExchangeAdapterUtils
                    .getAdapterError(105);
            callback.onFailure(pagmErrorModel);
            return;
        }

        //广告尺寸是否匹配
        if (PAGMBannerUtils.mappingSize(configuration.getServerParameters(),configuration.getPagBannerSize(), DTExchangeAdapterUtils.getBannerSizeCollection()) == null) {
            PAGMErrorModel pagmErrorModel = DTExchangeAdapterUtils
                    .getAdapterError(201);
            callback.onFailure(pagmErrorModel);
            return;
        }

        // The unit controller and request listener are both attached before requestAd, so the
        // request's result comes back to this object.
        mBannerSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
        mBannerSpot.addUnitController(controller);
        mBannerSpot.setRequestListener(this);
        adView = new RelativeLayout(configuration.getContext());
        InneractiveAdRequest inneractiveAdRequest = new InneractiveAdRequest(dtExchangeAppId);
        mBannerSpot.requestAd(inneractiveAdRequest);
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
        // The cast relies on loadAd having added only an InneractiveAdViewUnitController to this
        // spot. The events listener is set before the view is bound, and the mute setting is
        // applied before success is reported.
        InneractiveAdViewUnitController contentController = (InneractiveAdViewUnitController)mBannerSpot.getSelectedUnitController();
        contentController.setEventsListener(this);
        contentController.bindView(adView);
        DTExchangeAdapterUtils.setMuteAudioStatus(configuration);
        callback.onSuccess(this);
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
        // Failure is reported first; then the spot is destroyed and cleared so onDestroy does not
        // destroy it again.
        callback.onFailure(DTExchangeAdapterUtils.getAdapterError(inneractiveErrorCode));
        if (mBannerSpot != null) {
            mBannerSpot.destroy();
            mBannerSpot = null;
        }
    }


    @Override
    public void onDestroy() {
        // Destroys and clears the spot reference; adView itself is left as is.
        super.onDestroy();
        if (mBannerSpot != null){
            mBannerSpot.destroy();
            mBannerSpot = null;
        }
    }

    /**
     * Invoked when the ad experience has begun
     *
     * @param adSpot
     */
    @Override
    public void onAdImpression(InneractiveAdSpot adSpot) {
        // An impression is forwarded as a show event plus a revenue report with null data; events
        // are dropped while the inherited callback is null.
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdShowed();
            pagmBannerAdCallback.onAdReturnRevenue(null);
        }
    }

    /**
     * Invoked when the user has clicked on the ad
     *
     * @param adSpot
     */
    @Override
    public void onAdClicked(InneractiveAdSpot adSpot) {
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdClicked();
        }
    }

    /**
     * An ad content has either failed to display or the user was presented with a blank ad,
     * in which an ad will not be shown for that particular impression
     *
     * @param adSpot
     * @param adDisplayError
     */
    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

    }

    /**
     * An ad has collapsed from the expanded state
     *
     * @param adSpot
     */
    @Override
    public void onAdCollapsed(InneractiveAdSpot adSpot) {

    }

    /**
     * An ad has expanded to full screen
     *
     * @param adSpot
     */
    @Override
    public void onAdExpanded(InneractiveAdSpot adSpot) {

    }

    /**
     * An ad is about to launch external activity (ex. Market application)
     *
     * @param adSpot
     */
    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {

    }

    /**
     * An ad is about to close internal Fyber Marketplace browser instance
     *
     * @param adSpot
     */
    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {

    }

    /**
     * Resize events are not forwarded.
     */
    @Override
    public void onAdResized(InneractiveAdSpot adSpot) {

    }
}
