/*
 * Loads native ad material for the app and wraps each returned platform object in a Data. The
 * callback the app passes to bindAdToView is recorded in mBound against the platform object, and
 * the platform then binds its views with that same callback. Code 2 delivers the wrapped list to
 * the load callback. All other event codes and show failures go to mBound.
 * AbstractFixedNativePlatform raises these with the platform's own data object, the same object
 * bindAdToView binds. Release unbinds the object before releasing it.
 */
package com.valretix.openapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.NativeData;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad material that the app lays out. The app gets each platform data object in a wrapper
 * that keeps the callback given to bindAdToView; the platform's events for that data reach it.
 */
public class MGNativeAd extends MGAd<AbstractFixedNativePlatform> {
    public interface NativeAdLoadCallback {
        void onLoaded(List<NativeData> list);

        void onLoadFailed(int code, String message);
    }

    /** Show, click, close and show failure of one native ad, as an express ad has them. */
    public interface NativeAdInteractCallback extends MGExpressAd.ExpressAdInteractCallback {
    }

    private final NativeAdLoadCallback mCallback;
    /**
     * Holds the callbacks given to bindAdToView, keyed by the platform data object rather than the
     * wrapper.
     */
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
        // Only code 2 carries the list. Data that isn't a List gives an empty list, and onLoaded
        // still runs.
        if (code == 2) {
            List<NativeData> wrapped = new ArrayList<>();
            if (data instanceof List) {
                for (Object item : (List<?>) data) {
                    // Each element must be a NativeData, or the cast throws ClassCastException.
                    wrapped.add(new Data((NativeData) item));
                }
            }
            mCallback.onLoaded(wrapped);
            return;
        }
        // Codes 4, 8 and 16 come from callEventToPlatform with the per-ad data object attached.
        mBound.onEvent(code, data);
    }

    @Override
    public void onLoadFailed(int code, String message) {
        mCallback.onLoadFailed(code, message);
    }

    @Override
    public void onShowFailed(int code, String message, Object data) {
        // Event 4099 in callEventToPlatform raises this with the data object, so show failures are
        // routed per ad like the other events.
        mBound.onShowFailed(code, message, data);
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
            // Binds before the platform object gets the callback, keyed by that object and not by
            // this wrapper.
            mBound.bind(mData, callback);
            mData.bindAdToView(container, clickViewList, creativeViewList, callback);
        }

        @Override
        public void release() {
            // Unbinds first, then lets the platform object release itself.
            mBound.unbind(mData);
            mData.release();
        }
    }
}
