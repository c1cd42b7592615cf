package com.valretix.listener;

import com.valretix.ValretixAdsError;

/**
 * A native video of the platform's own exchange, on its template screen.
 */
public interface VideoEventListener {
    void onAdLoaded(String blockId);

    void onAdLoadFailed(String blockId, ValretixAdsError error, String message);

    void onVideoStarted(String blockId, String adxSessionId);

    void onVideoClicked(String blockId);

    void onReward(String blockId, boolean reward);

    void onVideoFinished(String blockId);

    void onPlayFailed(String blockId);

    void onUnlockPlatform(int platformId);
}
