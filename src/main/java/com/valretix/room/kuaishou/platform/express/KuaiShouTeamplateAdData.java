package com.valretix.room.kuaishou.platform.express;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.openapi.MGExpressAd;

/**
 * Wraps one loaded feed ad and its view. The feed ad's own listener is attached only when the app
 * sets its interaction callback.
 */
public class KuaiShouTeamplateAdData implements ExpressNativeAdData {
    private KuaiShouTemplateAd mPlatform;
    private KsFeedAd mAd;
    private View mAdView;

    public KuaiShouTeamplateAdData(Activity activity, KuaiShouTemplateAd platform, KsFeedAd ad, View adView) {
        mPlatform = platform;
        mAd = ad;
        mAdView = adView;
    }

    @Override
    public View getExpressNativeAdView() {
        return mAdView;
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        mPlatform.registerInteractionListener(this, mAd, callback);
    }

    @Override
    public void render() {
        // The feed view renders itself; render only reports.
        mPlatform.report(4100);
    }

    @Override
    public void destroy() {
        if (mAd != null) {
            mAd.setAdInteractionListener(null);
        }
        mAd = null;
        mAdView = null;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }
}
