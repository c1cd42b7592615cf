/*
 * Stand-in for the Kuaishou ad SDK: only the members the Kuaishou adapters call. No ad service is
 * reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.Color;

import adstub.StubAds;

/** Laid over the activity: its video starts on screen and ends after 5 s; "Close" closes it. */
public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener mListener;
    private boolean mClosed;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        StubAds.overlay(activity, StubAds.placeholder(activity, "Kuaishou Interstitial", Color.rgb(230, 81, 0), new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow();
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
                mListener.onAdClosed();
                mListener.onPageDismiss();
            }
        }));
    }
}
