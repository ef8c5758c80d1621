// Stand-in for the AppsFlyer SDK (the served 6.13.0 fails to init): a deep link, made of the URI's
// query parameters plus "link", the whole URI.
package com.appsflyer.deeplink;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLink {
    private final JSONObject values = new JSONObject();

    public DeepLink(Uri uri) {
        try {
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) values.put(name, uri.getQueryParameter(name));
            }
            values.put("link", uri.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The deep_link_value parameter, or null. */
    public String getDeepLinkValue() {
        return getStringValue("deep_link_value");
    }

    public String getStringValue(String key) {
        return values.optString(key, null);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
