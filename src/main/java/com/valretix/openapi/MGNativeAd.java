package com.valretix.openapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.NativeData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad material that the app lays out. The app gets each platform data object in a wrapper
 * that keeps the callback given to bindAdToView; the platform's events for that data reach it.
 */
public class MGNativeAd extends MGAd<AbstractFixedNativePlatform> {
    private static final String TAG = "ValretixAds_MGNativeAd";

    public interface NativeAdLoadCallback {
        void onLoaded(List<NativeData> list);

        void onLoadFailed(int code, String message);
    }

    public interface NativeAdInteractCallback {
        void onShow();

        void onClick();

        void onClose();

        void onShowFailed(int code, String message);
    }

    private final NativeAdLoadCallback mCallback;
    private final BoundCallbacks<NativeAdInteractCallback> mBound = new BoundCallbacks<>();

    MGNativeAd(Activity activity, AdSlot slot, NativeAdLoadCallback callback) {
        super(activity, slot.getBlockId(), AbstractFixedNativePlatform.class);
        mCallback = callback;
    }

    @Override
    void startLoad(AbstractFixedNativePlatform platform) {
        platform.loadAd();
    }

    @Override
    void dispatch(int code, Object data) {
        if (code == 2) {
            List<NativeData> wrapped = new ArrayList<>();
            if (data instanceof List) {
                for (Object item : (List<?>) data) {
                    wrapped.add(new Data((NativeData) item));
                }
            }
            mCallback.onLoaded(wrapped);
            return;
        }
        NativeAdInteractCallback callback = mBound.find(data);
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
        NativeAdInteractCallback callback = mBound.find(data);
        if (callback != null) {
            callback.onShowFailed(code, message);
        } else {
            LogUtil.w(TAG, "show failed " + code + " " + message + " for an ad with no callback");
        }
    }

    /**
     * The app's view of one platform data object.
     */
    private class Data implements NativeData {
        private final NativeData mData;

        Data(NativeData data) {
            mData = data;
        }

        @Override
        public List<String> getImageUrlList() {
            return mData.getImageUrlList();
        }

        @Override
        public String getImageUrl() {
            return mData.getImageUrl();
        }

        @Override
        public String getIconUrl() {
            return mData.getIconUrl();
        }

        @Override
        public String getTitle() {
            return mData.getTitle();
        }

        @Override
        public String getDescription() {
            return mData.getDescription();
        }

        @Override
        public int getAdType() {
            return mData.getAdType();
        }

        @Override
        public Bitmap getAdLogo() {
            return mData.getAdLogo();
        }

        @Override
        public String getActionText() {
            return mData.getActionText();
        }

        @Override
        public void bindAdToView(ViewGroup container, List<View> clickViewList, List<View> creativeViewList,
                                 NativeAdInteractCallback callback) {
            mBound.bind(mData, callback);
            mData.bindAdToView(container, clickViewList, creativeViewList, callback);
        }

        @Override
        public void release() {
            mBound.unbind(mData);
            mData.release();
        }
    }
}
