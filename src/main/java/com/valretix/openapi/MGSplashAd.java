/*
 * Wraps a splash platform for the app. configure gives the platform the app's container, startLoad
 * calls preload, and show goes through beginShow. Either the app calls show itself, or loadAndShow
 * sets mShowOnLoad so that the load report (code 2) triggers show. Load and show failures both end
 * in onFailed.
 */
package com.valretix.openapi;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.platform.splash.BaseSplashPlatform;

/**
 * A splash, shown in the app's container.
 */
public class MGSplashAd extends MGAd<BaseSplashPlatform> {

    public interface SplashCallback {
        /** The ad is loaded and about to show. */
        void onReady();

        void onShow();

        void onClick();

        void onClose();

        void onFailed(int code, String message);

        void onSkip();

        void onTick(long millisUntilFinished);
    }

    private final ViewGroup mContainer;
    private final SplashCallback mCallback;
    /**
     * Set only by loadAndShow and never cleared here, so every later code 2 also calls show.
     */
    private boolean mShowOnLoad;

    MGSplashAd(Activity activity, String blockId, ViewGroup container, SplashCallback callback) {
        super(activity, blockId, BaseSplashPlatform.class);
        mContainer = container;
        mCallback = callback;
    }

    @Override
    void configure(BaseSplashPlatform platform) {
        platform.mAdContainer = mContainer;
    }

    @Override
    void startLoad(BaseSplashPlatform platform) {
        platform.preload();
    }

    /**
     * Loads, and shows as soon as the platform reports loaded.
     */
    public void loadAndShow() {
        // Set before load() so the flag is already true whenever the load report arrives.
        mShowOnLoad = true;
        load();
    }

    public void show() {
        if (beginShow()) {
            mPlatform.show();
        }
    }

    @Override
    void dispatch(int code, Object data) {
        switch (code) {
            case 2:
                // The app hears onReady before show is attempted; the automatic show still goes
                // through beginShow, like a manual call.
                mCallback.onReady();
                if (mShowOnLoad) {
                    show();
                }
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
            // Only the splash maps code 64, to onSkip; the other ad types drop it.
            case 64:
                mCallback.onSkip();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFailed(int code, String message) {
        // Load and show failures share onFailed, so the app can't tell them apart from the
        // callback alone.
        mCallback.onFailed(code, message);
    }

    @Override
    public void onShowFailed(int code, String message, Object data) {
        mCallback.onFailed(code, message);
    }
}
