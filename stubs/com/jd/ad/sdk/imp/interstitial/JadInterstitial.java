/*
 * Stand-in for the JD ad SDK (JadYun): only the members the JingDong adapters call. No ad service
 * is reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

import adstub.StubAds;

/** Renders nothing itself: the interstitial is laid over the activity when shown. */
public class JadInterstitial extends JadAd {
    public JadInterstitial(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    @Override
    protected View render() {
        return null;
    }

    public void showInterstitialAd(Context context) {
        mView = placeholder("Interstitial", true);
        StubAds.overlay((Activity) context, mView);
    }
}
