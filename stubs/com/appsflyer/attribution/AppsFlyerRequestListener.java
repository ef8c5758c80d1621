// Stand-in for the AppsFlyer SDK (the served 6.13.0 fails to init): the listener of start().
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String description);
}
