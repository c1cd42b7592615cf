/*
 * Stand-in for the QYS ad SDK: only the members the QYS adapters call. No ad service is reached;
 * adstub.StubAds gives the shared stand-in behaviour.
 */
package com.quys.libs.open;

public interface QYRewardVideoListener {
    void onAdSuccess();

    void onAdError(int code, String message);

    /** The video is on screen. */
    void onAdReady();

    void onAdClick();

    void onAdClose();

    void onAdVideoCompletion();
}
