/*
 * Stand-in for the JD ad SDK (JadYun): only the members the JingDong adapters call. No ad service
 * is reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.jd.ad.sdk.imp;

import android.view.View;

public interface JadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String message);

    void onAdRenderSuccess(View adView);

    void onAdRenderFailed(int code, String message);

    void onAdClicked();

    void onAdExposure();

    void onAdDismissed();
}
