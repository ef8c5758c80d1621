/*
 * Holds per-session state for one ad as a plain mutable bean: the Android Context, app identity
 * strings, the Campaign, three flags and an integer position, each read and written through a
 * matching getter and setter pair. Setters store whatever they receive without checks, so null
 * strings or a null Campaign pass straight through. Fields that are never set keep Java defaults:
 * null, false and 0.
 */
package com.brilano.sdk.expressad.download.model;

import android.content.Context;

import com.brilano.sdk.expressad.foundation.entity.Campaign;

public final class AdSessionState {
    /**
     * The setter stores the reference as given, neither copying nor wrapping it, and this object
     * holds it for as long as it lives.
     */
    private Context context;
    
    private String packageName;
    
    private String appName;
    
    private String appId;
    
    private Campaign campaign;
    
    private boolean enabled;
    
    private boolean visible;

    private boolean muted;
    
    /**
     * Any int is accepted, including negative values; it reads 0 until set.
     */
    private int position;

    public final Context getContext() {
        return this.context;
    }

    public final void setContext(Context paramContext) {
        this.context = paramContext;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(String paramString) {
        this.packageName = paramString;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final void setAppName(String paramString) {
        this.appName = paramString;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final void setAppId(String paramString) {
        this.appId = paramString;
    }


    public final Campaign getCampaign() {
        return this.campaign;
    }

    public final void setCampaign(Campaign paramCampaign) {
        this.campaign = paramCampaign;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean paramBoolean) {
        this.enabled = paramBoolean;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean paramBoolean) {
        this.visible = paramBoolean;
    }

    public final boolean isMuted() {
        return this.muted;
    }

    public final void setMuted(boolean paramBoolean) {
        this.muted = paramBoolean;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int paramInt) {
        this.position = paramInt;
    }

}
