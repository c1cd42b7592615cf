/*
 * Stand-in for the Klevin ad SDK: only the members the Klein adapters call. No ad service is
 * reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.tencent.klevin.ads.ad;

import adstub.StubAds;

public class InterstitialAd extends KlevinAd {
    public interface InterstitialAdLoadListener {
        void onAdLoadError(int code, String message);

        void onAdLoaded(InterstitialAd ad);
    }

    public interface InterstitialAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);
    }

    private InterstitialAdListener mListener;

    InterstitialAd() {
        super("Interstitial", "Close");
    }

    public static void load(InterstitialAdRequest request, final InterstitialAdLoadListener listener) {
        StubAds.load(request.getPosId(), new StubAds.LoadResult() {
            @Override
            public void onLoaded() {
                listener.onAdLoaded(new InterstitialAd());
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onAdLoadError(code, message);
            }
        });
    }

    public void setListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    void onShow() {
        mListener.onAdShow();
    }

    @Override
    void onClick() {
        mListener.onAdClick();
    }

    @Override
    void onButton() {
        mListener.onAdClosed();
    }
}
