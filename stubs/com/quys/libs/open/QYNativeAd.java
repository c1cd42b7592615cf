/*
 * Stand-in for the QYS ad SDK: only the members the QYS adapters call. No ad service is reached;
 * adstub.StubAds gives the shared stand-in behaviour.
 */
package com.quys.libs.open;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.StubAds;

/** A template ad: showAd renders it into the given container, with "Close". */
public class QYNativeAd extends QYAd {
    private final QYNativeListener mListener;

    public QYNativeAd(Context context, String mediaId, String slotId, QYNativeListener listener) {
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

    public void showAd(ViewGroup container) {
        View ad = placeholder("Template", new Runnable() {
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
        });
        container.addView(ad);
        mListener.onRenderSuccess(ad);
    }
}
