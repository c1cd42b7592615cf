/*
 * Stand-in for the Klevin ad SDK: only the members the Klein adapters call. No ad service is
 * reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.tencent.klevin.ads.ad;

import adstub.StubAds;

/** The video ends 5 s after it shows: completion, then the reward; "Close" closes it. */
public class RewardAd extends KlevinAd {
    public interface RewardAdLoadListener {
        void onAdLoadError(int code, String message);

        void onAdLoaded(RewardAd ad);

        void onVideoPrepared(RewardAd ad);
    }

    public interface RewardAdListener {
        void onAdSkip();

        void onReward();

        void onVideoComplete();

        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);
    }

    private RewardAdListener mListener;

    RewardAd() {
        super("Reward", "Close");
    }

    public static void load(RewardAdRequest request, final RewardAdLoadListener listener) {
        StubAds.load(request.getPosId(), new StubAds.LoadResult() {
            @Override
            public void onLoaded() {
                RewardAd ad = new RewardAd();
                listener.onAdLoaded(ad);
                listener.onVideoPrepared(ad);
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onAdLoadError(code, message);
            }
        });
    }

    public void setListener(RewardAdListener listener) {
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
                    mListener.onVideoComplete();
                    mListener.onReward();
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
        mListener.onAdClosed();
    }
}
