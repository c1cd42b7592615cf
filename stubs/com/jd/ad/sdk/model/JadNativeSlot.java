/*
 * Stand-in for the JD ad SDK (JadYun): only the members the JingDong adapters call. No ad service
 * is reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.jd.ad.sdk.model;

public class JadNativeSlot {
    private String mPlacementId;

    public String getPlacementId() {
        return mPlacementId;
    }

    public static class Builder {
        private final JadNativeSlot mSlot = new JadNativeSlot();

        public Builder setPlacementId(String placementId) {
            mSlot.mPlacementId = placementId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public JadNativeSlot build() {
            return mSlot;
        }
    }
}
