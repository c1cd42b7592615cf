/*
 * Stand-in for the Klevin ad SDK: only the members the Klein adapters call. No ad service is
 * reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.tencent.klevin;

public class KlevinConfig {
    private String mAppId;

    public String getAppId() {
        return mAppId;
    }

    public static class Builder {
        private final KlevinConfig mConfig = new KlevinConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public Builder debugMode(boolean debug) {
            return this;
        }

        public KlevinConfig build() {
            return mConfig;
        }
    }
}
