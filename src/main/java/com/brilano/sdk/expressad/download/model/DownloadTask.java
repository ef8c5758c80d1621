/*
 * Describes one download as a serializable value object with a priority, a retry count,
 * identifiers, a callback URL, a path, a title and several flags, exposed through accessors and
 * typed as Downloadable. It also defines four state codes numbered 1 to 4. Completion is one-way:
 * markCompleted only sets the flag, and the flag's reader is private. The error message accessors
 * and the sequence reader are private too.
 */
package com.brilano.sdk.expressad.download.model;

import java.io.Serializable;

import com.brilano.sdk.expressad.core.Downloadable;

public final class DownloadTask implements Downloadable, Serializable {
    /**
     * Kept at 1 so serialized tasks stay readable while the field layout stays compatible; every
     * instance field is a primitive or a String, so default serialization writes all of them.
     */
    private static final long serialVersionUID = 1L;
    public static final int STATE_NEW = 1;
    
    /**
     * Each code is the previous plus one, giving NEW, LOADING, READY and ERROR the values 1, 2, 3
     * and 4. Inserting a constant into the chain shifts every value after it.
     */
    public static final int STATE_LOADING = STATE_NEW + 1;
    
    public static final int STATE_READY = STATE_LOADING + 1;
    
    public static final int STATE_ERROR = STATE_READY + 1;
    private int priority;
    private int retryCount;
    private String token;
    private String sessionId;
    private String callbackUrl;
    private boolean completed;
    private String errorMessage;
    private boolean secure;
    private String path;
    private int sequence;
    private String title;
    private boolean cached;
    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int paramInt) {
        this.priority = paramInt;
    }


    private boolean isCompleted() {
        return this.completed;
    }

    /**
     * No method clears this flag, so a task stays completed once marked.
     */
    public void markCompleted() {
        this.completed = true;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(int paramInt) {
        this.retryCount = paramInt;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String paramString) {
        this.token = paramString;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String paramString) {
        this.sessionId = paramString;
    }

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    public void setCallbackUrl(String paramString) {
        this.callbackUrl = paramString;
    }



    private String getErrorMessage() {
        return this.errorMessage;
    }

    private void setErrorMessage(String paramString) {
        this.errorMessage = paramString;
    }

    public boolean isSecure() {
        return this.secure;
    }

    public void setSecure(boolean paramBoolean) {
        this.secure = paramBoolean;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String paramString) {
        this.path = paramString;
    }

    private int getSequence() {
        return this.sequence;
    }

    public void setSequence(int paramInt) {
        this.sequence = paramInt;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String paramString) {
        this.title = paramString;
    }

    public boolean isCached() {
        return this.cached;
    }
    
    public void setCached(boolean paramBoolean) {
        this.cached = paramBoolean;
    }
}
