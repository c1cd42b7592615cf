/*
 * Wraps an interstitial platform for the app. startLoad calls the platform's preload, and show
 * calls the platform's show only when beginShow allows it. Platform events arrive as codes in
 * dispatch or as failure calls, and each is turned into one InterstitialCallback method.
 */
package com.valretix.openapi;

import android.app.Activity;

import com.valretix.platform.interstitial.BaseInsertPlatform;

/**
 * A full-screen interstitial.
 */
public class MGInterstitialAd extends MGAd<BaseInsertPlatform> {

    public interface InterstitialCallback {
        void onLoaded();

        void onLoadFailed(int code, String message);

        void onShow();

        void onShowFailed(int code, String message);

        void onClick();

        void onClose();
    }

    private final InterstitialCallback mCallback;

    MGInterstitialAd(Activity activity, String blockId, InterstitialCallback callback) {
        super(activity, blockId, BaseInsertPlatform.class);
        mCallback = callback;
    }

    @Override
    void startLoad(BaseInsertPlatform platform) {
        // For an interstitial, loading is the platform's preload; there is no separate load call.
        platform.preload();
    }

    public void show() {
        if (beginShow()) {
            mPlatform.show();
        }
    }

    @Override
    void dispatch(int code, Object data) {
        // Code 2 is onLoaded, 4 is onShow, 8 is onClick and 16 is onClose; any other code is
        // dropped.
        switch (code) {
            case 2:
                mCallback.onLoaded();
                break;
            case 4:
                mCallback.onShow();
                break;
            case 8:
                mCallback.onClick();
                break;
            case 16:
                mCallback.onClose();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFailed(int code, String message) {
        mCallback.onLoadFailed(code, message);
    }

    @Override
    public void onShowFailed(int code, String message, Object data) {
        mCallback.onShowFailed(code, message);
    }
}
