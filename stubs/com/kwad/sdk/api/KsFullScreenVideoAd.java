/*
 * Stand-in for the Kuaishou ad SDK: only the members the Kuaishou adapters call. No ad service is
 * reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.Color;

import adstub.StubAds;

/** Laid over the activity: the video ends after 5 s; "Close" dismisses the page. Shows once. */
public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener mListener;
    private boolean mShown;
    private boolean mClosed;

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return !mShown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        mShown = true;
        StubAds.overlay(activity, StubAds.placeholder(activity, "Kuaishou Full-screen Video", Color.rgb(230, 81, 0), new Runnable() {
            @Override
            public void run() {
                mListener.onVideoPlayStart();
                StubAds.after(StubAds.PLAY_MILLIS, new Runnable() {
                    @Override
                    public void run() {
                        if (!mClosed) {
                            mListener.onVideoPlayEnd();
                        }
                    }
                });
            }
        }, new Runnable() {
            @Override
            public void run() {
                mListener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                mClosed = true;
                mListener.onPageDismiss();
            }
        }));
    }
}
