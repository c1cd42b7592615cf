package com.valretix.openapi;

import android.app.Activity;
import android.view.View;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Rendered native ads. The app gets each platform data object in a wrapper that keeps the app's
 * interaction callback; the platform's events for that data reach it.
 */
public class MGExpressAd extends MGAd<AbstractExpressNativePlatform> {
    private static final String TAG = "ValretixAds_MGExpressAd";

    public interface ExpressAdLoadCallback {
        void onLoaded(List<ExpressNativeAdData> list);

        void onLoadFailed(int code, String message);
    }

    public interface ExpressAdInteractCallback {
        void onShow();

        void onClick();

        void onClose();

        void onShowFailed(int code, String message);
    }

    private final AdSlot mSlot;
    private final ExpressAdLoadCallback mCallback;
    private final BoundCallbacks<ExpressAdInteractCallback> mBound = new BoundCallbacks<>();

    MGExpressAd(Activity activity, AdSlot slot, ExpressAdLoadCallback callback) {
        super(activity, slot.getBlockId(), AbstractExpressNativePlatform.class);
        mSlot = slot;
        mCallback = callback;
    }

    @Override
    void configure(AbstractExpressNativePlatform platform) {
        platform.mSlot = mSlot;
    }

    @Override
    void startLoad(AbstractExpressNativePlatform platform) {
        platform.loadAd();
    }

    @Override
    void dispatch(int code, Object data) {
        if (code == 2) {
            List<ExpressNativeAdData> wrapped = new ArrayList<>();
            if (data instanceof List) {
                for (Object item : (List<?>) data) {
                    wrapped.add(new Data((ExpressNativeAdData) item));
                }
            }
            mCallback.onLoaded(wrapped);
            return;
        }
        ExpressAdInteractCallback callback = mBound.find(data);
        if (callback == null) {
            LogUtil.w(TAG, "event " + code + " for an ad with no callback");
            return;
        }
        switch (code) {
            case 4:
                callback.onShow();
                break;
            case 8:
                callback.onClick();
                break;
            case 16:
                callback.onClose();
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
        ExpressAdInteractCallback callback = mBound.find(data);
        if (callback != null) {
            callback.onShowFailed(code, message);
        } else {
            LogUtil.w(TAG, "show failed " + code + " " + message + " for an ad with no callback");
        }
    }

    /**
     * The app's view of one platform data object.
     */
    private class Data implements ExpressNativeAdData {
        private final ExpressNativeAdData mData;

        Data(ExpressNativeAdData data) {
            mData = data;
        }

        @Override
        public View getExpressNativeAdView() {
            return mData.getExpressNativeAdView();
        }

        @Override
        public void setNativeAdInteractionListener(ExpressAdInteractCallback callback) {
            mBound.bind(mData, callback);
            mData.setNativeAdInteractionListener(callback);
        }

        @Override
        public void render() {
            mData.render();
        }

        @Override
        public void destroy() {
            mBound.unbind(mData);
            mData.destroy();
        }

        @Override
        public int getAdPatternType() {
            return mData.getAdPatternType();
        }
    }
}
