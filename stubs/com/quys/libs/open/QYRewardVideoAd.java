/*
 * Stand-in for the QYS ad SDK: only the members the QYS adapters call. No ad service is reached;
 * adstub.StubAds gives the shared stand-in behaviour.
 */
package com.quys.libs.open;

import android.content.Context;

import adstub.StubAds;

/** Laid over the activity: the video completes 5 s after it shows; "Close" closes it. */
public class QYRewardVideoAd extends QYAd {
    private final QYRewardVideoListener mListener;
    private boolean mClosed;

    public QYRewardVideoAd(Context context, String mediaId, String slotId, QYRewardVideoListener listener) {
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
        mClosed = false;
        StubAds.overlay(mActivity, placeholder("Reward Video", new Runnable() {
            @Override
            public void run() {
                mListener.onAdReady();
                StubAds.after(StubAds.PLAY_MILLIS, new Runnable() {
                    @Override
                    public void run() {
                        if (!mClosed) {
                            mListener.onAdVideoCompletion();
                        }
                    }
                });
            }
        }, new Runnable() {
            @Override
            public void run() {
                mListener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                mClosed = true;
                mListener.onAdClose();
            }
        }));
    }
}
