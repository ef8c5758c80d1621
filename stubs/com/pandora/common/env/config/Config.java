// Stand-in for the video SDK's app settings (the video SDK is not served); the licence path is kept as given, never read.
package com.pandora.common.env.config;

import android.content.Context;

/**
 * Builder setters only store their argument, and build copies each one into a public final field
 * of the same name, so the Config that Env.getConfig returns holds exactly what the app passed,
 * with unset fields null.
 */
public class Config {
    public final Context applicationContext;
    public final String appId;
    public final String appName;
    public final String appVersion;
    public final String appChannel;
    public final String licenseUri;
    public final VodConfig vodConfig;

    private Config(Builder b) {
        applicationContext = b.applicationContext;
        appId = b.appId;
        appName = b.appName;
        appVersion = b.appVersion;
        appChannel = b.appChannel;
        licenseUri = b.licenseUri;
        vodConfig = b.vodConfig;
    }

    public static class Builder {
        private Context applicationContext;
        private String appId;
        private String appName;
        private String appVersion;
        private String appChannel;
        private String licenseUri;
        private VodConfig vodConfig;

        public Builder setApplicationContext(Context context) {
            this.applicationContext = context.getApplicationContext();
            return this;
        }

        public Builder setAppID(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public Builder setLicenseUri(String licenseUri) {
            this.licenseUri = licenseUri;
            return this;
        }

        public Builder setVodConfig(VodConfig vodConfig) {
            this.vodConfig = vodConfig;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
