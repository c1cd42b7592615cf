/*
 * Wraps a rewarded video platform for the app. startLoad calls preload, and show calls the
 * platform's show only when beginShow allows it. Event codes become VideoCallback methods in
 * dispatch, failures come in through their own calls, and the reward arrives separately through
 * onReward.
 */
package com.valretix.openapi;

import android.app.Activity;

import com.valretix.platform.video.BaseVideoPlatform;

/**
 * A rewarded video.
 */
public class MGVideoAd extends MGAd<BaseVideoPlatform> {

    public interface VideoCallback {
        void onLoaded();

        void onLoadedFailed(int code, String message);

        void onPlay();

        void onPlayFailed(int code, String message);

        void onClick();

        void onClose();

        void onReward(boolean reward);
    }

    private final VideoCallback mCallback;

    MGVideoAd(Activity activity, String blockId, VideoCallback callback) {
        super(activity, blockId, BaseVideoPlatform.class);
        mCallback = callback;
    }

    @Override
    void startLoad(BaseVideoPlatform platform) {
        platform.preload();
    }

    public void show() {
        if (beginShow()) {
            mPlatform.show();
        }
    }

    @Override
    void dispatch(int code, Object data) {
        // Code 2 is onLoaded, 4 is onPlay, 8 is onClick and 16 is onClose; any other code is
        // ignored.
        switch (code) {
            case 2:
                mCallback.onLoaded();
                break;
            case 4:
                mCallback.onPlay();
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
        mCallback.onLoadedFailed(code, message);
    }

    @Override
    public void onShowFailed(int code, String message, Object data) {
        mCallback.onPlayFailed(code, message);
    }

    @Override
    public void onReward(boolean reward) {
        // The reward isn't an event code: the platform's callReward arrives here, and the flag is
        // passed on as it is.
        mCallback.onReward(reward);
    }
}
