/*
 * Stand-in for the QYS ad SDK: only the members the QYS adapters call. No ad service is reached;
 * adstub.StubAds gives the shared stand-in behaviour.
 */
package com.quys.libs.open;

import android.view.View;

public interface QYNativeListener {
    void onAdSuccess();

    void onAdError(int code, String message);

    void onRenderFail(int code, String message);

    void onRenderSuccess(View view);

    /** The ad is on screen. */
    void onAdReady();

    void onAdClick();

    void onAdClose();
}
