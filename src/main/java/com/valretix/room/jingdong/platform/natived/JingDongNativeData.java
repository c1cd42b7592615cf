/*
 * Adapts one loaded SDK native ad to the abstract native-data interface that callers render from.
 * Text and images come from the first material of the ad, and fixed values fill the fields this
 * adapter does not take from the SDK. bindAdToView registers the caller's views with the SDK, so
 * its interaction callbacks flow back through the owning platform as events.
 */
package com.valretix.room.jingdong.platform.natived;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.valretix.commom.utils.LogUtil;
import com.valretix.openapi.MGNativeAd;
import com.valretix.platform.nativead.AbstractNativeData;

import java.util.List;

public class JingDongNativeData extends AbstractNativeData {

    private static final String TAG = "ValretixAds_JingDongNativeData";
    private JingDongNative mPlatform;
    private JadNativeAd mAd;
    private JadMaterialData mData;


    /**
     * The ad must carry a non-empty data list, since get(0) throws on an empty one. JingDongNative
     * checks this before constructing.
     */
    JingDongNativeData(JingDongNative platform, JadNativeAd ad) {
        mPlatform = platform;
        mAd = ad;
        mData = mAd.getDataList().get(0);
    }

    @Override
    public List<String> getImageUrlList() {
        return mData.getAdImages();
    }

    @Override
    public String getImageUrl() {
        // Returns an empty string when the image list is null or empty, otherwise the first URL.
        // getImageUrlList instead returns the list as it is, null included.
        return mData.getAdImages() == null || mData.getAdImages().size() <= 0 ? "" : mData.getAdImages().get(0);
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return mData.getAdTitle();
    }

    @Override
    public String getDescription() {
        return mData.getAdDescription();
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public String getActionText() {
        return "立即查看";
    }

    @Override
    public void bindAdToView(ViewGroup container, List<View> clickViewList, List<View> creativeViewList, MGNativeAd.NativeAdInteractCallback nativeAdInteractCallback) {
        // A container that is INVISIBLE or GONE is refused like a null one: it is reported as
        // event 4099 with code 2004 and nothing is registered.
        if (container == null || container.getVisibility() != View.VISIBLE) {
            mPlatform.callEventToPlatform(4099, 2004, "container is null or invisible", null);
            return;
        }
        mPlatform.report(4100);
        // The click views are handed to the SDK as given, and the SDK's interaction callbacks then
        // arrive on InnerListener.
        mAd.registerNativeView(mPlatform.getContext(), container, clickViewList, null, new InnerListener());
    }

    @Override
    public void release() {
        if (mAd != null) {
            mAd.destroy();
        }
    }

    /**
     * Forwards each SDK interaction to the platform with this wrapper attached: event 8 from the
     * click callback, 16 from close and 4 from becoming visible.
     */
    private class InnerListener implements JadNativeAdInteractionListener {
        @Override
        public void nativeAdDidClick(JadNativeAd ad, View clickView) {
            LogUtil.i(TAG, "nativeAdDidClick: ");
            mPlatform.callEventToPlatform(8, JingDongNativeData.this);
        }

        @Override
        public void nativeAdDidClose(JadNativeAd ad, View closeView) {
            LogUtil.i(TAG, "nativeAdDidClose: ");
            mPlatform.callEventToPlatform(16, JingDongNativeData.this);
        }

        @Override
        public void nativeAdBecomeVisible(JadNativeAd ad) {
            LogUtil.i(TAG, "nativeAdBecomeVisible: ");
            mPlatform.callEventToPlatform(4, JingDongNativeData.this);
        }
    }
}
