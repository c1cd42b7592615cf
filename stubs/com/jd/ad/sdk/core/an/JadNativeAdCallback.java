/*
 * Stand-in for the JD ad SDK (JadYun): only the members the JingDong adapters call. No ad service
 * is reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.jd.ad.sdk.core.an;

import com.jd.ad.sdk.model.error.JadError;

public interface JadNativeAdCallback {
    void nativeAdDidLoad(JadNativeAd ad);

    void nativeAdDidFail(JadNativeAd ad, JadError error);
}
