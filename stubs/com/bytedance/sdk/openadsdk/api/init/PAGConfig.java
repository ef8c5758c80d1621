// Stand-in for Pangle's SDK config and its builder: keeps the values the app sets.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    private String appId;
    private String userData;
    private boolean debugLog;
    private int appIcon;
    private int gdprConsent = -1;
    private int paConsent = -1;
    private int titleBarTheme;
    private boolean supportMultiProcess;
    private String[] needClearTaskReset;
    private String packageName;

    public PAGConfig() {
    }

    protected void applyUserData(String userData) {
        this.userData = userData;
    }

    /** 0 for a plain Pangle config; a mediation config says otherwise. */
    public int isFromPanglem() {
        return 0;
    }

    public static class Builder {
        protected PAGConfig pagConfig = new PAGConfig();

        public Builder setUserData(String userData) {
            pagConfig.userData = userData;
            return this;
        }

        public Builder appId(String appId) {
            pagConfig.appId = appId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            pagConfig.debugLog = debugLog;
            return this;
        }

        public Builder appIcon(int icon) {
            pagConfig.appIcon = icon;
            return this;
        }

        public Builder setGDPRConsent(int gdpr) {
            pagConfig.gdprConsent = gdpr;
            return this;
        }

        public Builder setPAConsent(int paConsent) {
            pagConfig.paConsent = paConsent;
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            pagConfig.titleBarTheme = titleBarTheme;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            pagConfig.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder needClearTaskReset(String... categoryName) {
            pagConfig.needClearTaskReset = categoryName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            pagConfig.packageName = packageName;
            return this;
        }

        public PAGConfig build() {
            return pagConfig;
        }
    }
}
