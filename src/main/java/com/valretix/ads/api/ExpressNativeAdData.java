package com.valretix.ads.api;

import android.view.View;

import com.valretix.openapi.MGExpressAd;

/**
 * One rendered native ad: its view, and the callback that hears its show, click and close.
 */
public interface ExpressNativeAdData {
    View getExpressNativeAdView();

    void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback);

    void render();

    void destroy();

    int getAdPatternType();
}
