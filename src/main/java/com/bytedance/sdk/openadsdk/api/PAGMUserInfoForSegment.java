/*
 * Holds user attributes for segmenting, built only through the nested Builder, whose setters
 * screen input before build copies it into the private constructor. User id, channel, sub-channel
 * and value group are checked by checkValid, and a value that fails leaves the field as it was.
 * Age and gender are stored unchecked. The custom map is rebuilt from valid entries only. The
 * built object has getters only, so its fields can't be reassigned once built.
 */
package com.bytedance.sdk.openadsdk.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PAGMUserInfoForSegment {

    public final static String TAG = "PAGMediationSDK";

    private String userId = "";
    private String channel = "";
    private String subChannel = "";
    private int age = 0;
    private String gender = "";
    private String userValueGroup = "";
    private Map<String, String> customInfos;

    /**
     * setGender doesn't check against these; it stores any string, null included.
     */
    public final static String GENDER_MALE = "male";
    public final static String GENDER_FEMALE = "female";
    public final static String GENDER_UNKNOWN = "unknown";

    /**
     * Copies each builder field through the static accessors at build time, so builder calls made
     * after build don't change this object's strings or age.
     */
    private PAGMUserInfoForSegment(final Builder builder) {
        this.userId = Builder.getUserId2(builder);
        this.channel = Builder.getChannel2(builder);
        this.subChannel = Builder.getSubChannel2(builder);
        this.age = Builder.getAge2(builder);
        this.gender = Builder.getGender2(builder);
        this.userValueGroup = Builder.getUserValueGroup2(builder);
        this.customInfos = Builder.getCustomInfos2(builder);
    }

    public String getUserId() {
        return userId;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getUserValueGroup() {
        return userValueGroup;
    }

    /**
     * Returns the held map itself, or null when setCustomInfos was never called or was given null;
     * changes made to it by a caller show in later calls.
     */
    public Map<String, String> getCustomInfos() {
        return customInfos;
    }

    public static class Builder {
        /**
         * Defaults stay in place unless a setter accepts a value, so an unset string reads as
         * empty, never null.
         */
        private String userId = "";
        private String channel = "";
        private String subChannel = "";
        private int age = 0;
        private String gender = "";
        private String userValueGroup = "";
        private Map<String, String> customInfos;

        /**
         * An invalid id is dropped silently: setUserId("ab c") fails the pattern on the space and
         * keeps the previous id, "" by default; null also fails.
         */
        public Builder setUserId(String userId) {
            if (checkValid(userId)) {
                this.userId = userId;
            }
            return this;
        }

        public Builder setChannel(String channel) {
            if (checkValid(channel)) {
                this.channel = channel;
            }
            return this;
        }

        public Builder setSubChannel(String subChannel) {
            if (checkValid(subChannel)) {
                this.subChannel = subChannel;
            }
            return this;
        }

        /**
         * Any int is kept, including negatives; 0 is the default when unset.
         */
        public Builder setAge(int age) {
            this.age = age;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setUserValueGroup(String userValueGroup) {
            if (checkValid(userValueGroup)) {
                this.userValueGroup = userValueGroup;
            }
            return this;
        }

        /**
         * The map is copied, not kept as passed. Only entries whose key and value both pass
         * checkValid are put in the copy.
         */
        public Builder setCustomInfos(Map<String, String> customInfos) {
            // Null input makes the field null, while any non-null map, even an empty one, gets a
            // fresh empty HashMap to fill.
            this.customInfos = customInfos == null ? null : new HashMap<String, String>();
            if (customInfos != null && customInfos.size() > 0) {
                for (Map.Entry<String, String> item : customInfos.entrySet()) {
                    // An entry is kept only if both key and value pass: {"a":"1","b c":"2","d":""}
                    // keeps only a=1.
                    if (item != null) {
                        if (!checkValid(item.getKey())) {
                            String key = item.getKey();
                        } else if (!checkValid(item.getValue())) {
                            String key = item.getKey();
                            String value = item.getValue();
                        } else {
                            this.customInfos.put(item.getKey(), item.getValue());
                        }
                    }
                }
            }
            return this;
        }

        // Accepts only 1-100 letters, digits, '-' or '_'
        public static boolean checkValid(String value) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            return value.matches("[A-Za-z0-9-_]{1,100}");
        }

        /**
         * These static accessors are how the private outer constructor reads the builder's fields.
         */
        public static String getUserId2(Builder builder) {
            return builder.userId;
        }

        public static String getChannel2(Builder builder) {
            return builder.channel;
        }

        public static String getSubChannel2(Builder builder) {
            return builder.subChannel;
        }

        public static int getAge2(Builder builder) {
            return builder.age;
        }

        public static String getGender2(Builder builder) {
            return builder.gender;
        }

        public static Map getCustomInfos2(Builder builder) {
            return builder.customInfos;
        }

        public static String getUserValueGroup2(Builder builder) {
            return builder.userValueGroup;
        }

        public PAGMUserInfoForSegment build() {
            return new PAGMUserInfoForSegment(this);
        }
    }
}
