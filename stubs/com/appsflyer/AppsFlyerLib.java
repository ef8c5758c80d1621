// Stand-in for the AppsFlyer SDK (the served 6.13.0 fails to init and lacks logAdRevenue): start
// keeps the listeners and, once the customer user id is in (when asked to wait for it), reports the
// request's success and the conversion of an organic install; the first activity's intent is the
// deep link (none found on a first launch without one); events and ad revenue are logged.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private AppsFlyerRequestListener requestListener;
    private DeepLinkListener deepLinkListener;
    private int minTimeBetweenSessions;
    private boolean waitForCustomerUserId;
    private String customerUserId;
    private boolean startRequested;
    private boolean started;
    private boolean firstLaunch;
    private boolean deepLinkDone;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * This stub keeps the value only for the session log line, while the real SDK uses it to
     * decide whether a launch counts as a new session.
     */
    public void setMinTimeBetweenSessions(int seconds) {
        this.minTimeBetweenSessions = seconds;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        this.deepLinkListener = listener;
    }

    /** Begins a new session of the process: nothing is started until start(). */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        this.context = context.getApplicationContext();
        customerUserId = null;
        startRequested = started = deepLinkDone = false;
        return this;
    }

    public void waitForCustomerUserId(boolean wait) {
        this.waitForCustomerUserId = wait;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (this.context == null) this.context = context.getApplicationContext();
        if (devKey != null) this.devKey = devKey;
        this.requestListener = listener;
        startRequested = true;
        firstLaunch = !prefs().getBoolean("launched", false);
        if (context instanceof Activity) deliverDeepLink((Activity) context);
        else watchFirstActivity();
        if (!waitForCustomerUserId || customerUserId != null) launch();
    }

    public void setCustomerIdAndLogSession(String id, Context context) {
        customerUserId = id;
        if (this.context == null) this.context = context.getApplicationContext();
        if (startRequested) launch();
    }

    /**
     * This stub sends no request and never calls onError: it always posts success and an organic
     * install, while the real SDK reports the conversion data its servers return.
     */
    private void launch() {
        if (started) return;
        started = true;
        prefs().edit().putBoolean("launched", true).apply();
        Log.i(TAG, "session: devKey=" + devKey + " customerUserId=" + customerUserId
                + " minTimeBetweenSessions=" + minTimeBetweenSessions);
        Map<String, Object> conversion = new HashMap<>();
        conversion.put("af_status", "Organic");
        conversion.put("is_first_launch", firstLaunch);
        main.post(() -> {
            if (requestListener != null) requestListener.onSuccess();
            if (conversionListener != null) conversionListener.onConversionDataSuccess(conversion);
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("appsflyer_stand_in", Context.MODE_PRIVATE);
    }

    private void watchFirstActivity() {
        if (!(context instanceof Application)) return;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ((Application) context).unregisterActivityLifecycleCallbacks(this);
                deliverDeepLink(activity);
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    // The link the launching activity was started with; with none, "not found" on a first launch
    // only, as a deferred link is looked for then.
    private void deliverDeepLink(Activity activity) {
        if (deepLinkDone) return;
        deepLinkDone = true;
        Uri uri = activity.getIntent() == null ? null : activity.getIntent().getData();
        DeepLinkResult result;
        if (uri != null) result = new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink(uri));
        else if (firstLaunch) result = new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null);
        else return;
        main.post(() -> {
            if (deepLinkListener != null) deepLinkListener.onDeepLinking(result);
        });
    }

    /**
     * This stub only writes events to Logcat, while the real SDK sends them to AppsFlyer.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "event " + eventName + " " + eventValues);
    }

    /**
     * This stub only logs ad revenue, while the real SDK sends it to AppsFlyer.
     */
    public void logAdRevenue(AFAdRevenueData adRevenueData, Map<String, Object> additionalParameters) {
        Log.i(TAG, "ad revenue " + adRevenueData + " " + additionalParameters);
    }
}
