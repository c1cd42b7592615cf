package com.valretix.listener;

import com.valretix.ValretixAdsError;

/**
 * An interstitial of the platform's own exchange, from its load to its close.
 */
public interface InterstitialAdEventListener {
    void onCacheReady(String blockId);

    void onAdFailed(String blockId, ValretixAdsError error, String errorMessage);

    void onAdShow(String blockId, String eCpmType);

    void onAdClick(String blockId);

    void onAdClose(String blockId);
}
