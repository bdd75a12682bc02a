/*
 * Holds the settings the SDK is set up with: app key and secret, version strings, channel, ttId,
 * an auto-config flag and an API URL provider. The constructor is private, so instances come only
 * from Builder.build. The builder collects values through chained calls, copies them into a new
 * config and then checks them: the app key and secret must be non-empty, and an empty ttId becomes
 * "Android". The public setters can change any field after build, even back to empty, and they
 * skip those checks.
 */
package com.calverex.smart.sdk;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.android.network.IApiUrlProvider;

@Keep
public final class ThingSdkConfig {

    /**
     * The fields are package-private, so Builder.build and other classes in this package write
     * them directly, without going through the setters.
     */
    String appKey;

    String appSecret;

    String rnVersion;

    String channel;

    String sdkVersion;

    boolean needAutoConfigInfo;

    String ttId;

    IApiUrlProvider apiUrlProvider;

    public IApiUrlProvider getApiUrlProvider() {
        return apiUrlProvider;
    }

    public void setApiUrlProvider(IApiUrlProvider apiUrlProvider) {
        this.apiUrlProvider = apiUrlProvider;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getTtId() {
        return ttId;
    }

    public void setTtId(String ttId) {
        this.ttId = ttId;
    }

    public boolean isNeedAutoConfigInfo() {
        return needAutoConfigInfo;
    }

    public void setNeedAutoConfigInfo(boolean needAutoConfigInfo) {
        this.needAutoConfigInfo = needAutoConfigInfo;
    }

    public String getRnVersion() {
        return rnVersion;
    }

    public void setRnVersion(String rnVersion) {
        this.rnVersion = rnVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Being private, this constructor forces callers through Builder.build, where the
     * required-field checks run.
     */
    private ThingSdkConfig() {
    }

    @Keep
    public final static class Builder {

        private String appKey;

        private String appSecret;

        private String sdkVersion;

        /**
         * This stays false unless setNeedAutoConfigInfo is called, and build copies it as is.
         */
        boolean needAutoConfigInfo;

        private String rnVersion;

        private String channel;

        private String ttId;

        private IApiUrlProvider apiUrlProvider;

        public Builder() {

        }

        public Builder apiUrlProvider(IApiUrlProvider apiUrlProvider) {
            this.apiUrlProvider = apiUrlProvider;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder ttId(String ttId) {
            this.ttId = ttId;
            return this;
        }

        public Builder setNeedAutoConfigInfo(boolean needAutoConfigInfo) {
            this.needAutoConfigInfo = needAutoConfigInfo;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder rnVersion(String rnVersion) {
            this.rnVersion = rnVersion;
            return this;
        }


        /**
         * Each call makes a fresh config, so one builder can produce several independent configs.
         * Values are copied first and checked afterwards, so a failed check throws and the
         * half-filled config is simply dropped.
         */
        public ThingSdkConfig build() {
            ThingSdkConfig config = new ThingSdkConfig();
            config.appKey = appKey;
            config.appSecret = appSecret;
            config.rnVersion = rnVersion;
            config.channel = channel;
            config.sdkVersion = sdkVersion;
            config.ttId = ttId;
            config.apiUrlProvider = apiUrlProvider;
            config.needAutoConfigInfo = needAutoConfigInfo;
            // TextUtils.isEmpty treats null and "" alike, so an unset appKey fails here. Because
            // appKey is checked before appSecret, a builder missing both reports "AppKey
            // required".
            if (TextUtils.isEmpty(config.appKey)) {
                throw new IllegalArgumentException("AppKey required");
            }

            if (TextUtils.isEmpty(config.appSecret)) {
                throw new IllegalArgumentException("AppSecret required");
            }

            // For example, ttId(null) or ttId("") ends up as "Android". A value of " " is kept,
            // because isEmpty does not trim.
            if (TextUtils.isEmpty(config.ttId)) {
                config.ttId = "Android";
            }
            return config;
        }
    }
}
