/*
 * Exposes a QYSExpress platform to the app as express ad data by pure delegation. The view, the
 * interaction callback and rendering all go to the platform, and the view is fetched again on
 * every call. It holds no state beyond the platform reference, and getAdPatternType always returns
 * 0.
 */
package com.valretix.room_qys.platfom.template;

import android.view.View;

import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.openapi.MGExpressAd;

/**
 * The app's handle on the template ad that its QYSExpress loaded last.
 */
public class QYSExpressData implements ExpressNativeAdData {
    private QYSExpress mPlatform;

    public QYSExpressData(QYSExpress platform) {
        mPlatform = platform;
    }

    @Override
    public View getExpressNativeAdView() {
        return mPlatform.getAdView();
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        mPlatform.setInteractListener(callback);
    }

    @Override
    public void render() {
        mPlatform.onRender();
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }
}
