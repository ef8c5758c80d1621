// Stand-in for Vungle's privacy settings: the GDPR status is only kept.
package com.vungle.ads;

public class VunglePrivacySettings {
    private static Boolean gdprOptIn;
    private static String gdprConsentVersion;

    public static void setGDPRStatus(boolean optIn, String consentVersion) {
        gdprOptIn = optIn;
        gdprConsentVersion = consentVersion;
    }
}
