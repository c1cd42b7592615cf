/*
 * Loads rendered native ads for the app and wraps each returned platform object in a Data. When
 * the app sets an interaction callback on a wrapper, the callback is recorded in mBound against
 * the platform object itself, not the wrapper, and is then passed on to that object. Code 2
 * delivers the whole wrapped list to the load callback. Every other event code and every show
 * failure goes to mBound along with its data. Destroying a wrapper unbinds the platform object
 * before destroying it.
 */
package com.valretix.openapi;

import android.app.Activity;
import android.view.View;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Rendered native ads. The app gets each platform data object in a wrapper that keeps the app's
 * interaction callback; the platform's events for that data reach it.
 */
public class MGExpressAd extends MGAd<AbstractExpressNativePlatform> {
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
        // Only code 2 carries the list. A data value that isn't a List still yields an empty list,
        // so onLoaded is called with zero ads rather than skipped.
        if (code == 2) {
            List<ExpressNativeAdData> wrapped = new ArrayList<>();
            if (data instanceof List) {
                for (Object item : (List<?>) data) {
                    // Each element must be an ExpressNativeAdData, or the cast throws
                    // ClassCastException here.
                    wrapped.add(new Data((ExpressNativeAdData) item));
                }
            }
            mCallback.onLoaded(wrapped);
            return;
        }
        // Show, click, close and any other code reach mBound with their data untouched.
        mBound.onEvent(code, data);
    }

    @Override
    public void onLoadFailed(int code, String message) {
        mCallback.onLoadFailed(code, message);
    }

    @Override
    public void onShowFailed(int code, String message, Object data) {
        mBound.onShowFailed(code, message, data);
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
            // The callback is bound against the platform object, before the platform gets the
            // listener.
            mBound.bind(mData, callback);
            mData.setNativeAdInteractionListener(callback);
        }

        @Override
        public void render() {
            mData.render();
        }

        @Override
        public void destroy() {
            // Unbinds before destroying, the reverse of the order in
            // setNativeAdInteractionListener.
            mBound.unbind(mData);
            mData.destroy();
        }

        @Override
        public int getAdPatternType() {
            return mData.getAdPatternType();
        }
    }
}
