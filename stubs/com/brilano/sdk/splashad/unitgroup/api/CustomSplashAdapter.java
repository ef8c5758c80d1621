// Stand-in for the base of a custom splash adapter of the brilano SDK.
package com.brilano.sdk.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.brilano.sdk.core.api.ATBaseAdAdapter;

import java.util.Map;

public abstract class CustomSplashAdapter extends ATBaseAdAdapter {

    /** The adapters of other formats that can fill this splash slot, by format; none by default. */
    public Map<Integer, Class<? extends ATBaseAdAdapter>> getFormatAdapterMap() {
        return null;
    }

    public abstract void show(Activity activity, ViewGroup container);

    protected void notifyATLoadFail(String code, String message) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError(code, message);
        }
    }
}
