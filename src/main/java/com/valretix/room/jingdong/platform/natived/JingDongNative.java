/*
 * Loads feed-style native ads from the ad SDK and passes them into the native-ad pipeline of the
 * parent class. loadAd posts the request to the UI thread. The SDK callback then either reports a
 * load failure or wraps the returned ad in one JingDongNativeData and reports it with event 2. The
 * wrapper keeps a reference back to this platform, so later binding and interaction events are
 * routed through it.
 */
package com.valretix.room.jingdong.platform.natived;

import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.room.jingdong.thirdparty.JingDongSDKManager;

import java.util.ArrayList;
import java.util.List;

public class JingDongNative extends AbstractFixedNativePlatform {

    private static final String TAG = "ValretixAds_JingDongNative";

    @Override
    public String getThirdPartyName() {
        return "Jingdong";
    }

    @Override
    public void loadAd() {
        LogUtil.i(TAG, "loadAd: " + mUniqueKey);
        // The SDK request is built and issued on the UI thread. loadAd may be called from any
        // thread and returns before the result arrives.
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JadNativeSlot slot = new JadNativeSlot.Builder()
                        .setPlacementId(mThirdPartyBlockId) // 设置广告位id
                        .setSupportDeepLink(false)
                        .build();
                JadNative.getInstance().loadFeedAd(getContext(), slot, new JadNativeAdCallback() {
                    @Override
                    public void nativeAdDidLoad(JadNativeAd ad) {
                        // 广告加载成功
                        if (ad == null || ad.getDataList() == null || ad.getDataList().size() == 0) {
                            callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
                            return;
                        }
                        List<JingDongNativeData> dataList = new ArrayList<>();
                        // One wrapper is produced per response, however many materials the list
                        // holds.
                        dataList.add(new JingDongNativeData(JingDongNative.this, ad));
                        callAdEvent(2, dataList);
                    }

                    @Override
                    public void nativeAdDidFail(JadNativeAd ad, JadError error) {
                        // 广告加载失败
                        LogUtil.e(TAG, "nativeAdDidFail: " + mUniqueKey + " errorCode=" + error.getCode() + " errorMessage=" + error.getMessage());
                        callLoadFailedEvent(1800, error.getCode() + " " + error.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        // A new manager is built on each call from the application of the current context.
        return new JingDongSDKManager(getContext().getApplication());
    }

    @Override
    public String getPlatformVersion() {
        return "1.2.0";
    }
}
