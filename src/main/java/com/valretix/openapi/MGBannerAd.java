/*
 * Wraps a banner platform for the app. The constructor takes the block id from the slot, configure
 * gives the slot to the platform, startLoad calls the platform's load, and show passes the app's
 * container on only when beginShow allows it. Platform events come back as numeric codes in
 * dispatch or as failure calls, and each is turned into one BannerAdCallback method.
 */
package com.valretix.openapi;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.platform.banner.BaseBannerPlatform;

/**
 * A banner, shown in the container that the app gives to show().
 */
public class MGBannerAd extends MGAd<BaseBannerPlatform> {

    public interface BannerAdCallback {
        void onLoaded();

        void onLoadFailed(int code, String message);

        void onShow();

        void onShowFailed(int code, String message);

        void onClick();

        void onCLose();
    }

    private final AdSlot mSlot;
    private final BannerAdCallback mCallback;

    MGBannerAd(Activity activity, AdSlot slot, BannerAdCallback callback) {
        super(activity, slot.getBlockId(), BaseBannerPlatform.class);
        mSlot = slot;
        mCallback = callback;
    }

    @Override
    void configure(BaseBannerPlatform platform) {
        // fullBannerSize reads mSlot, so the slot must be in place before the platform sizes its
        // banner.
        platform.mSlot = mSlot;
    }

    @Override
    void startLoad(BaseBannerPlatform platform) {
        platform.load();
    }

    public void show(ViewGroup container) {
        if (beginShow()) {
            mPlatform.show(container);
        }
    }

    /**
     * Frees the banner; it can't be shown again.
     */
    public void destroy() {
        spend();
        // Guarded because mPlatform may be null; spend has already run either way.
        if (mPlatform != null) {
            mPlatform.destroy();
        }
    }

    @Override
    void dispatch(int code, Object data) {
        // Code 2 goes to onLoaded, 4 to onShow, 8 to onClick and 16 to onCLose; any other code, 64
        // included, is ignored.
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
                mCallback.onCLose();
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
