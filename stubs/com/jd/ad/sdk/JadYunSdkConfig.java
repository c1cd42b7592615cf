/*
 * Stand-in for the JD ad SDK (JadYun): only the members the JingDong adapters call. No ad service
 * is reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.jd.ad.sdk;

public class JadYunSdkConfig {
    private String mAppId;
    private boolean mEnableLog;

    public String getAppId() {
        return mAppId;
    }

    public boolean isEnableLog() {
        return mEnableLog;
    }

    public static class Builder {
        private final JadYunSdkConfig mConfig = new JadYunSdkConfig();

        public Builder setAppId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            mConfig.mEnableLog = enableLog;
            return this;
        }

        public JadYunSdkConfig build() {
            return mConfig;
        }
    }
}
