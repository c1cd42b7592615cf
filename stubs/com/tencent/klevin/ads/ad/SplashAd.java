/*
 * Stand-in for the Klevin ad SDK: only the members the Klein adapters call. No ad service is
 * reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.tencent.klevin.ads.ad;

import adstub.StubAds;

/** "Skip" ends it at once; else it closes itself after 5 s on screen. */
public class SplashAd extends KlevinAd {
    public interface SplashAdLoadListener {
        void onTimeOut();

        void onAdLoadError(int code, String message);

        void onAdLoaded(SplashAd ad);
    }

    public interface SplashAdListener {
        void onAdSkip();

        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);
    }

    private SplashAdListener mListener;

    SplashAd() {
        super("Splash", "Skip");
    }

    public static void load(SplashAdRequest request, final SplashAdLoadListener listener) {
        StubAds.load(request.getPosId(), new StubAds.LoadResult() {
            @Override
            public void onLoaded() {
                listener.onAdLoaded(new SplashAd());
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onAdLoadError(code, message);
            }
        });
    }

    public void setListener(SplashAdListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    void onShow() {
        mListener.onAdShow();
        StubAds.after(StubAds.PLAY_MILLIS, new Runnable() {
            @Override
            public void run() {
                if (!mClosed) {
                    close();
                    mListener.onAdClosed();
                }
            }
        });
    }

    @Override
    void onClick() {
        mListener.onAdClick();
    }

    @Override
    void onButton() {
        mListener.onAdSkip();
    }
}
