/*
 * Extends the base SDK config with mediation settings: custom local JSON, segment user info, two
 * lists of names, and two flags that are limited to -1..1. Its Builder stores a PAGMConfig as
 * pagConfig, forwards base settings to the parent builder, and keeps its own extra values in its
 * own fields. Only build moves those extras into the config, by calling the static apply helpers,
 * which reach the private setters. The child-directed and do-not-sell inputs become coppa and
 * ccpa, and each is reset to -1 when it lies outside -1..1.
 */
package com.bytedance.sdk.openadsdk.api.init;

import com.bytedance.sdk.openadsdk.adapter.PangleMediationAdapter;
import com.bytedance.sdk.openadsdk.api.PAGConstant;
import com.bytedance.sdk.openadsdk.api.PAGMUserInfoForSegment;

import java.util.List;

import org.json.JSONObject;

public class PAGMConfig extends PAGConfig {
    private JSONObject customLocalConfig;
    private PAGMUserInfoForSegment configUserInfoForSegment;
    private List<String> selectiveInitAdn;
    private List<String> disableInitAdn;
    /**
     * -1 is both the default and the fallback for rejected input.
     */
    private int coppa = -1;
    private int ccpa = -1;

    public static class Builder extends PAGConfig.Builder {
        private JSONObject customLocalConfig;
        private PAGMUserInfoForSegment configUserInfoForSegment;
        private List<String> selectiveInitAdn;
        private List<String> disableInitAdn;
        private int childDirected = -1;
        private int doNotSell = -1;

        /**
         * The one PAGMConfig made here is the object that every build call fills and returns.
         */
        public Builder() {
            this.pagConfig = new PAGMConfig();
        }

        /**
         * Each override calls the parent and returns this typed as PAGMConfig.Builder, so chained
         * calls can still reach the PAGMConfig-only setters.
         */
        @Override
        public PAGMConfig.Builder setUserData(final String userData) {
            super.setUserData(userData);
            return this;
        }

        @Override
        public PAGMConfig.Builder appId(final String appId) {
            super.appId(appId);
            return this;
        }

        @Override
        public PAGMConfig.Builder debugLog(final boolean debugLog) {
            super.debugLog(debugLog);
            return this;
        }

        @Override
        public PAGMConfig.Builder appIcon(final int icon) {
            super.appIcon(icon);
            return this;
        }

        /**
         * Only kept in the builder; it reaches the config as coppa when build runs applyCoppa,
         * which resets out-of-range values.
         */
        public PAGMConfig.Builder setChildDirected(@PAGConstant.PAGChildDirectedType final int childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        @Override
        public PAGMConfig.Builder setGDPRConsent(@PAGConstant.PAGGDPRConsentType final int gdpr) {
            super.setGDPRConsent(gdpr);
            return this;
        }

        @Override
        public PAGMConfig.Builder setPAConsent(@PAGConstant.PAGPAConsentType final int paConsent) {
            super.setPAConsent(paConsent);
            return this;
        }

        /**
         * Kept until build, where setCcpa resets values outside -1..1; for example setDoNotSell(5)
         * gives ccpa -1.
         */
        public PAGMConfig.Builder setDoNotSell(@PAGConstant.PAGDoNotSellType final int doNotSell) {
            this.doNotSell = doNotSell;
            return this;
        }

        @Override
        public PAGMConfig.Builder titleBarTheme(final int titleBarTheme) {
            super.titleBarTheme(titleBarTheme);
            return this;
        }

        @Override
        public PAGMConfig.Builder supportMultiProcess(final boolean supportMultiProcess) {
            super.supportMultiProcess(supportMultiProcess);
            return this;
        }

        @Override
        public PAGMConfig.Builder needClearTaskReset(final String... categoryName) {
            super.needClearTaskReset(categoryName);
            return this;
        }

        public PAGMConfig.Builder setCustomLocalConfig(final JSONObject customLocalConfig) {
            this.customLocalConfig = customLocalConfig;
            return this;
        }

        public PAGMConfig.Builder setConfigUserInfoForSegment(final PAGMUserInfoForSegment userInfo) {
            this.configUserInfoForSegment = userInfo;
            return this;
        }

        /**
         * The list is stored as passed, with no copy, so later changes to it by the caller show in
         * the config.
         */
        public PAGMConfig.Builder setSelectiveInitAdn(final List<String> selectiveInitAdn) {
            this.selectiveInitAdn = selectiveInitAdn;
            return this;
        }

        public PAGMConfig.Builder setDisableInitAdn(final List<String> disableInitAdn) {
            this.disableInitAdn = disableInitAdn;
            return this;
        }

        @Override
        public PAGMConfig.Builder setPackageName(final String packageName) {
            super.setPackageName(packageName);
            return this;
        }

        @Override
        public PAGMConfig build() {
            // The parent's build runs first, on the same pagConfig object, before the extra fields
            // are set on it.
            super.build();
            // This cast works because the constructor put a PAGMConfig into pagConfig.
            final PAGMConfig config = (PAGMConfig) this.pagConfig;
            // Hands the adapter's USER_DATA constant to the config on every build, after the
            // parent's build step.
            config.applyUserData(PangleMediationAdapter.USER_DATA);
            PAGMConfig.applyCustomLocalConfig(config, this.customLocalConfig);
            PAGMConfig.applyUserInfoForSegment(config, this.configUserInfoForSegment);
            PAGMConfig.applySelectiveInitAdn(config, this.selectiveInitAdn);
            PAGMConfig.applyDisableInitAdn(config, this.disableInitAdn);
            PAGMConfig.applyCoppa(config, this.childDirected);
            config.setCcpa(this.doNotSell);
            return config;
        }
    }

    public JSONObject getCustomLocalConfig() {
        return customLocalConfig;
    }

    private void setCustomLocalConfig2(JSONObject customLocalConfig) {
        this.customLocalConfig = customLocalConfig;
    }

    public PAGMUserInfoForSegment getConfigUserInfoForSegment() {
        return configUserInfoForSegment;
    }

    private void setConfigUserInfoForSegment2(PAGMUserInfoForSegment userInfo) {
        this.configUserInfoForSegment = userInfo;
    }

    public List<String> getSelectiveInitAdn() {
        return selectiveInitAdn;
    }

    private void setSelectiveInitAdn2(List<String> selectiveInitAdn) {
        this.selectiveInitAdn = selectiveInitAdn;
    }

    public List<String> getDisableInitAdn() {
        return disableInitAdn;
    }

    private void setDisableInitAdn2(List<String> disableInitAdn) {
        this.disableInitAdn = disableInitAdn;
    }

    // Values outside -1..1 fall back to -1
    private void setCoppa(int coppa) {
        if (coppa < -1 || coppa > 1) {
            coppa = -1;
        }
        this.coppa = coppa;
    }

    public int getCoppa() {
        return coppa;
    }

    /**
     * Uses the same -1..1 limit as setCoppa, but it is public, so it can change ccpa on a config
     * that is already built; 0 and 1 are kept, and -5 becomes -1.
     */
    public void setCcpa(int ccpa) {
        if (ccpa < -1 || ccpa > 1) {
            ccpa = -1;
        }
        this.ccpa = ccpa;
    }

    public int getCcpa() {
        return ccpa;
    }

    /**
     * Fixed at 2 for this subclass, whatever the builder was given.
     */
    @Override
    public int isFromPanglem() {
        return 2;
    }

    /**
     * Static helpers called from Builder.build, each passing its argument straight to one private
     * setter.
     */
    public static void applyCustomLocalConfig(PAGMConfig pagmConfig, JSONObject customLocalConfig) {
        pagmConfig.setCustomLocalConfig2(customLocalConfig);
    }

    public static void applyUserInfoForSegment(PAGMConfig pagmConfig, PAGMUserInfoForSegment userInfo) {
        pagmConfig.setConfigUserInfoForSegment2(userInfo);
    }

    public static void applySelectiveInitAdn(PAGMConfig pagmConfig, List selectiveInitAdn) {
        pagmConfig.setSelectiveInitAdn2(selectiveInitAdn);
    }

    public static void applyDisableInitAdn(PAGMConfig pagmConfig, List disableInitAdn) {
        pagmConfig.setDisableInitAdn2(disableInitAdn);
    }

    /**
     * applyCoppa is the only path shown to setCoppa, so coppa changes only when build runs.
     */
    public static void applyCoppa(PAGMConfig pagmConfig, int coppa) {
        pagmConfig.setCoppa(coppa);
    }
}
