/*
 * Stand-in for the QYS ad SDK: only the members the QYS adapters call. No ad service is reached;
 * adstub.StubAds gives the shared stand-in behaviour.
 */
package com.quys.libs.open;

import android.content.Context;

import adstub.StubAds;

/** Laid over the activity, with "Close". */
public class QYInterstitialAd extends QYAd {
    private final QYInterstitialListener mListener;

    public QYInterstitialAd(Context context, String mediaId, String slotId, QYInterstitialListener listener) {
        super(context, mediaId, slotId);
        mListener = listener;
    }

    public void loadAd() {
        load(new StubAds.LoadResult() {
            @Override
            public void onLoaded() {
                mListener.onAdSuccess();
            }

            @Override
            public void onFailed(int code, String message) {
                mListener.onAdError(code, message);
            }
        });
    }

    public void showAd() {
        StubAds.overlay(mActivity, placeholder("Interstitial", new Runnable() {
            @Override
            public void run() {
                mListener.onAdReady();
            }
        }, new Runnable() {
            @Override
            public void run() {
                mListener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                mListener.onAdClose();
            }
        }));
    }
}
