// Stand-in for the AppsFlyer SDK (the served 6.13.0 lacks it): the mediation network of ad revenue.
package com.appsflyer;

public enum MediationNetwork {
    GOOGLE_ADMOB
}
