/*
 * Stand-in for the JD ad SDK (JadYun): only the members the JingDong adapters call. No ad service
 * is reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.jd.ad.sdk;

import android.content.Context;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;

import java.util.ArrayList;
import java.util.Collections;

import adstub.StubAds;

public final class JadNative {
    private static final JadNative sInstance = new JadNative();

    private JadNative() {
    }

    public static JadNative getInstance() {
        return sInstance;
    }

    /** One ad whose material names the placement. */
    public void loadFeedAd(Context context, final JadNativeSlot slot, final JadNativeAdCallback callback) {
        StubAds.load(slot.getPlacementId(), new StubAds.LoadResult() {
            @Override
            public void onLoaded() {
                JadMaterialData data = new JadMaterialData("JD Native " + slot.getPlacementId(),
                        "JD native ad", new ArrayList<String>());
                callback.nativeAdDidLoad(new JadNativeAd(Collections.singletonList(data)));
            }

            @Override
            public void onFailed(int code, String message) {
                callback.nativeAdDidFail(null, new JadError(code, message));
            }
        });
    }
}
