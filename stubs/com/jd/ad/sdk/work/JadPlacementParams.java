/*
 * Stand-in for the JD ad SDK (JadYun): only the members the JingDong adapters call. No ad service
 * is reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    private String mPlacementId;
    private int mSkipTime;
    private boolean mCloseHide;

    public String getPlacementId() {
        return mPlacementId;
    }

    /** Seconds a splash stays before it dismisses itself; 0 where none was set. */
    public int getSkipTime() {
        return mSkipTime;
    }

    public boolean isCloseHide() {
        return mCloseHide;
    }

    public static class Builder {
        private final JadPlacementParams mParams = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            mParams.mPlacementId = placementId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            mParams.mSkipTime = seconds;
            return this;
        }

        public Builder setCloseHide(boolean closeHide) {
            mParams.mCloseHide = closeHide;
            return this;
        }

        public JadPlacementParams build() {
            return mParams;
        }
    }
}
