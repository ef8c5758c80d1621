/*
 * Declines PubNative splash ads: loadCustomNetworkAd records the "zone_id" placement and then
 * reports a load failure at once, so no splash ever loads through this adapter. The remaining
 * members are inert: show does nothing, isAdReady and setUserDataConsent return false, and destory
 * has nothing to release. Network name and SDK version come from PubNativeInitManager, and
 * getFormatAdapterMap points keys 0 and 3 at PubNativeAdapter and PubNativeInterstitialAdapter.
 */
package com.brilano.sdk.mediation.adapters.pubnative;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.brilano.sdk.core.api.ATBaseAdAdapter;
import com.brilano.sdk.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.HashMap;
import java.util.Map;

public class PubNativeSplashAdapter extends CustomSplashAdapter {

    String placementId = "";
    @Override

    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // The placement is stored before the failure so getNetworkPlacementId can still report it.
        placementId = PubNativeInitManager.getStringByMap(serverExtras,"zone_id");
        // The failure is raised synchronously inside the load call, with an empty code and a fixed
        // message.
        notifyATLoadFail("", "not support pubnative splash");
    }

    @Override
    public String getNetworkName() {
        return PubNativeInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return PubNativeInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public Map<Integer, Class<? extends ATBaseAdAdapter>> getFormatAdapterMap() {
        // A new map is built on each call, so a caller that changes it does not affect later
        // calls.
        Map<Integer, Class<? extends ATBaseAdAdapter>> map = new HashMap<>();
        map.put(0, PubNativeAdapter.class);
        map.put(3, PubNativeInterstitialAdapter.class);
        return map;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {

    }

    @Override
    public boolean isAdReady() {
        // Always false, matching a load that never succeeds.
        return false;
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean result, boolean European) {
        // Returns false without passing consent on to PubNativeInitManager.
        return false;
    }

    @Override
    public void destory() {

    }
}
