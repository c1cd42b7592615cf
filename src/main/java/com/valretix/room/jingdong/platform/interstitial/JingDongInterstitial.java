/*
 * Adapts the Jingdong SDK interstitial to the platform's insert base class. preload builds a
 * full-screen placement sized from the screen in dp, destroys any previous JadInterstitial and
 * starts a new one on the UI thread. InnerListener maps SDK callbacks to the base class's
 * load-failed, show-failed and ad events. show reports 4100 and then asks mAd to display, so it
 * needs a preceding preload.
 */
package com.valretix.room.jingdong.platform.interstitial;

import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.room.jingdong.thirdparty.JingDongSDKManager;

public class JingDongInterstitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_JingDongInterstitial";
    private JadInterstitial mAd;

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload: " + mUniqueKey);
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JadPlacementParams slot = new JadPlacementParams.Builder()
                        .setPlacementId(mThirdPartyBlockId) // 广告位id (必须)
                        .setSupportDeepLink(true) // 是否支持 DeepLink, true: 支持,false: 不支持
                        .setSize(ScreenUtil.getScreenWidthDP(getContext()), ScreenUtil.getScreenHeightDP(getContext())) // 广告位宽高, 单位dp (必须)
                        .build();
                // The previous ad is destroyed before a new one replaces it, so repeated preloads
                // keep only one live instance.
                if (null != mAd) {
                    mAd.destroy();
                }
                mAd = new JadInterstitial(getContext(), slot, new InnerListener());
                mAd.loadAd();
            }
        });
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "show: " + mUniqueKey);
        report(4100);
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mAd exists only after a preload task has run.
                mAd.showInterstitialAd(getContext());
            }
        });
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new JingDongSDKManager(getContext().getApplication());
    }

    @Override
    public String getPlatformVersion() {
        return "1.2.0";
    }

    @Override
    public String getThirdPartyName() {
        return "Jingdong";
    }

    @Override
    public int getStatusCode(String errorMessage) {
        // Returns 0 for every message, so no error text maps to a distinct status.
        return 0;
    }

    private class InnerListener implements JadListener{
        /**
         * 广告加载
         */
        @Override
        public void onAdLoadSuccess() {
            LogUtil.i(TAG, "onAdLoadSuccess: " + mUniqueKey);
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMessage) {
            LogUtil.e(TAG, "onAdLoadFailed: " + mUniqueKey + " errorCode=" + errorCode + " errorMessage=" + errorMessage);
            // Code and message are joined by a space under 1800, so 5 and "x" become "5 x".
            callLoadFailedEvent(1800,errorCode+" "+errorMessage);
        }

        /**
         * 广告渲染
         *
         * @param view
         */
        @Override
        public void onAdRenderSuccess(View view) {
            LogUtil.i(TAG, "onAdRenderSuccess: ");
            // Event 2 is signalled on render, not on load success, which only logs.
            callAdEvent(2);
        }

        @Override
        public void onAdRenderFailed(int errorCode, String errorMessage) {
            LogUtil.e(TAG, "onAdRenderFailed: ");
            // Unlike load errors, render errors use the show-failed path with 2600.
            callShowFailedEvent(2600,errorCode+" "+errorMessage);
        }

        /**
         * 广告点击
         */
        @Override
        public void onAdClicked() {
            LogUtil.i(TAG, "onAdClicked: " + mUniqueKey);
            callAdEvent(8);
        }

        /**
         * 广告曝光
         */
        @Override
        public void onAdExposure() {
            LogUtil.i(TAG, "onAdExposure: " + mUniqueKey);
            callAdEvent(4);
        }

        @Override
        public void onAdDismissed() {
            LogUtil.i(TAG, "onAdDismissed: " + mUniqueKey);
            callAdEvent(16);
        }
    }
}
