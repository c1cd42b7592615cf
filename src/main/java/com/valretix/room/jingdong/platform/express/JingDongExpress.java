/*
 * Adapts the Jingdong SDK feed to the express native platform. loadAd builds a placement on the UI
 * thread and starts a JadFeed. On render success the listener wraps the view in a
 * JingDongExpressData, records the listener-data pair in both maps and delivers a one-item list
 * with event 2. Later click, exposure, dismiss and render-failure callbacks look up their data
 * through dataMap, and JingDongExpressData.destroy calls release to drop the pair.
 */
package com.valretix.room.jingdong.platform.express;

import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.room.jingdong.thirdparty.JingDongSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingDongExpress extends AbstractExpressNativePlatform<ExpressNativeAdData> {
    private static final String TAG = "ValretixAds_JingDongExpress";
    private JadFeed mAdFeed;

    /**
     * dataMap resolves a listener's later callbacks to its data. listenerMap is the reverse index,
     * so release can find the listener from the data. Keep both maps updated together.
     */
    private Map<InnerListener, JingDongExpressData> dataMap = new HashMap<>();
    private Map<JingDongExpressData, InnerListener> listenerMap = new HashMap<>();

    @Override
    public void loadAd() {
        // Runs before the posted task, which reads mWidthDP and mHeightDP.
        fullSize();
        LogUtil.i(TAG, "loadAd: " + mUniqueKey + "widthDp " + mWidthDP + " heightDp=" + mHeightDP);
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JadPlacementParams slot = new JadPlacementParams.Builder()
                        .setPlacementId(mThirdPartyBlockId) // 广告位id (必须)
                        .setSupportDeepLink(true) // 是否支持 DeepLink, true: 支持,false: 不支持
                        .setSize(mWidthDP, mHeightDP) // 广告位宽高, 单位dp (必须)
                        .setCloseHide(false) // 是否屏蔽关闭按钮
                        .build();
                // mAdFeed is replaced on every load; each data object keeps the feed that was
                // current when it rendered.
                mAdFeed = new JadFeed(getContext(), slot, new InnerListener());
                mAdFeed.loadAd();
            }
        });
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new JingDongSDKManager(getContext().getApplication());
    }

    public void release(JingDongExpressData data) {
        // For unknown data, remove returns null and dataMap.remove(null) changes nothing, so a
        // repeated release has no effect.
        InnerListener innerListener = listenerMap.remove(data);
        dataMap.remove(innerListener);
    }

    @Override
    public String getPlatformVersion() {
        return "1.2.0";
    }

    @Override
    public String getThirdPartyName() {
        return "Jingdong";
    }

    private class InnerListener implements JadListener {

        @Override
        public void onAdLoadSuccess() {
            // Load success only logs; data is created after rendering.
            LogUtil.i(TAG, "onAdLoadSuccess: " + mUniqueKey);
        }

        /**
         * @param errorCode    错误码
         * @param errorMessage 错误信息
         */
        @Override
        public void onAdLoadFailed(int errorCode, String errorMessage) {
            LogUtil.e(TAG, "onAdLoadFailed: " + mUniqueKey + " errorCode=" + errorCode + " errorMessage=" + errorMessage);
            // The code and message are joined by a space, as for render errors, and sent under
            // 1800.
            callLoadFailedEvent(1800, errorCode + " " + errorMessage);
        }

        @Override
        public void onAdRenderSuccess(View adView) {
            LogUtil.i(TAG, "onAdRenderSuccess: " + mUniqueKey);
            List<ExpressNativeAdData> list = new ArrayList<>();
            JingDongExpressData data = new JingDongExpressData(JingDongExpress.this, mAdFeed, adView);
            list.add(data);
            dataMap.put(this, data);
            listenerMap.put(data, this);
            // Both maps are filled before event 2 is sent, so the pair is registered by the time
            // listeners receive the data.
            callAdEvent(2, list);
        }

        /**
         * @param errorCode    错误码
         * @param errorMessage 错误信息
         */
        @Override
        public void onAdRenderFailed(int errorCode, String errorMessage) {
            LogUtil.e(TAG, "onAdRenderFailed: " + mUniqueKey + " errorCode+" + errorCode + " errorMessage=" + errorMessage);
            // A render failure before any success finds no entry, so null is passed as the data.
            callShowFailedEvent(2600, errorCode + " " + errorMessage, dataMap.get(this));
        }

        @Override
        public void onAdClicked() {
            LogUtil.i(TAG, "onAdClicked: " + mUniqueKey);
            // After release, or before a render, dataMap has no entry for this listener and null
            // is passed.
            callAdEvent(8, dataMap.get(this));
        }

        @Override
        public void onAdExposure() {
            LogUtil.i(TAG, "onAdExposure: " + mUniqueKey);
            callAdEvent(4, dataMap.get(this));
        }

        @Override
        public void onAdDismissed() {
            LogUtil.i(TAG, "onAdDismissed: " + mUniqueKey);
            callAdEvent(16, dataMap.get(this));
        }
    }
}
