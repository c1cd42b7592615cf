/*
 * Holds one rendered Jingdong feed view for the express native API, linking back to the platform
 * that created it so rendering reports through it and destroy unregisters it.
 */
package com.valretix.room.jingdong.platform.express;

import android.view.View;

import com.jd.ad.sdk.imp.feed.JadFeed;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.openapi.MGExpressAd;

public class JingDongExpressData implements ExpressNativeAdData {

    private static final String TAG = "ValretixAds_JingDongExpressData";
    private JingDongExpress mPlatform;
    private JadFeed mFeed;
    private View mAdView;

    public JingDongExpressData(JingDongExpress platform, JadFeed ad, View adView) {
        mPlatform = platform;
        mFeed = ad;
        mAdView = adView;
    }

    @Override
    public View getExpressNativeAdView() {
        return mAdView;
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {

    }

    @Override
    public void render() {
        LogUtil.i(TAG, "render: ");
        // Only reports 4100 through the platform; the view itself is supplied by
        // getExpressNativeAdView.
        mPlatform.report(4100);
    }

    @Override
    public void destroy() {
        mFeed.destroy();
        mAdView = null;
        // Last step: removes this object from the platform's listener and data maps.
        mPlatform.release(this);
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }
}
