// Stand-in for the AppsFlyer SDK (the served 6.13.0 fails to init): event parameter names.
package com.appsflyer;

public final class AFInAppEventParameterName {
    public static final String CONTENT_ID = "af_content_id";

    private AFInAppEventParameterName() {
    }
}
