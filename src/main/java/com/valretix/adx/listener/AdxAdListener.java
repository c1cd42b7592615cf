package com.valretix.adx.listener;

import android.app.Activity;

import com.valretix.ValretixAdsError;

/**
 * A video ad of the exchange, from its load to its close.
 */
public interface AdxAdListener {
    void onAdLoaded(Activity activity, String blockId);

    void onAdFailed(Activity activity, String blockId, ValretixAdsError error);

    void onAdShow(Activity activity, String blockId);

    void onAdClick(Activity activity, String blockId);

    void onAdReward(Activity activity, String blockId);

    void onAdClose(Activity activity, String blockId);

    void onPlayFailed(Activity activity, String blockId);
}
