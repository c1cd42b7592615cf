package com.valretix.openapi;

import android.app.Activity;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.platform.BasePlatform;

/**
 * One ad object of the app: it creates its platform on the first load, keeps it for later
 * loads, and turns the platform's events into the app's callbacks.
 */
abstract class MGAd<P extends BasePlatform> implements BasePlatform.EventListener {
    private static final String TAG = "ValretixAds_MGAd";

    final Activity mActivity;
    final String mBlockId;
    private final Class<P> mType;
    P mPlatform;
    private boolean mLoaded;
    private boolean mSpent;

    MGAd(Activity activity, String blockId, Class<P> type) {
        mActivity = activity;
        mBlockId = blockId;
        mType = type;
    }

    /**
     * Sets what this kind of ad hands its platform before the first load.
     */
    void configure(P platform) {
    }

    abstract void startLoad(P platform);

    /**
     * Every event but the ready (2) and spent (8193, 4104) ones, which this class keeps.
     */
    abstract void dispatch(int code, Object data);

    public void load() {
        mLoaded = false;
        mSpent = false;
        if (mPlatform == null) {
            try {
                P platform = MGAds.createPlatform(mBlockId, mType, mActivity, this);
                configure(platform);
                mPlatform = platform;
            } catch (MGAds.BlockException e) {
                LogUtil.e(TAG, "load " + mBlockId + ": " + e.getMessage());
                onLoadFailed(e.code, e.getMessage());
                return;
            }
        }
        final P platform = mPlatform;
        platform.isCallShow = false;
        MGAds.initSDK(platform, new InitCallback() {
            @Override
            public void onSuccess() {
                startLoad(platform);
            }

            @Override
            public void onError(int code, String message) {
                onLoadFailed(code, message);
            }
        });
    }

    /**
     * Marks the platform as called to show; false, after show-failed 2006, where no platform was
     * loaded.
     */
    boolean beginShow() {
        if (mPlatform == null) {
            onShowFailed(2006, "call show but ad isn't loaded", null);
            return false;
        }
        mPlatform.isCallShow = true;
        return true;
    }

    /**
     * Loaded, and neither shown to its end nor failed for good.
     */
    public boolean isValid() {
        return mLoaded && !mSpent;
    }

    void spend() {
        mSpent = true;
    }

    @Override
    public void onAdEvent(int code, Object data) {
        if (code == 2) {
            mLoaded = true;
        } else if (code == 8193 || code == 4104) {
            mSpent = true;
            return;
        }
        dispatch(code, data);
    }

    @Override
    public void onReward(boolean reward) {
    }
}
