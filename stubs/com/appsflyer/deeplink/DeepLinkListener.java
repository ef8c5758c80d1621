// Stand-in for the AppsFlyer SDK (the served 6.13.0 fails to init): the deep-link listener.
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
