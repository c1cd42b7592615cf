/*
 * Stand-in for the JD ad SDK (JadYun): only the members the JingDong adapters call. No ad service
 * is reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.jd.ad.sdk.imp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.work.JadPlacementParams;

import adstub.StubAds;

/**
 * What the JD banner, feed, interstitial and splash share: a load that renders a placeholder view.
 */
public abstract class JadAd {
    protected final Activity mActivity;
    protected final JadPlacementParams mParams;
    protected final JadListener mListener;
    protected View mView;

    protected JadAd(Context context, JadPlacementParams params, JadListener listener) {
        mActivity = (Activity) context;
        mParams = params;
        mListener = listener;
    }

    /** The rendered view, or null where this kind shows itself. */
    protected abstract View render();

    protected View placeholder(String kind, boolean close) {
        return StubAds.placeholder(mActivity, "JD " + kind, Color.rgb(200, 16, 46), new Runnable() {
            @Override
            public void run() {
                mListener.onAdExposure();
            }
        }, new Runnable() {
            @Override
            public void run() {
                mListener.onAdClicked();
            }
        }, close ? new Runnable() {
            @Override
            public void run() {
                mListener.onAdDismissed();
            }
        } : null);
    }

    public void loadAd() {
        StubAds.load(mParams.getPlacementId(), new StubAds.LoadResult() {
            @Override
            public void onLoaded() {
                mListener.onAdLoadSuccess();
                mView = render();
                mListener.onAdRenderSuccess(mView);
            }

            @Override
            public void onFailed(int code, String message) {
                mListener.onAdLoadFailed(code, message);
            }
        });
    }

    public void destroy() {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }
}
