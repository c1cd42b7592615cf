/*
 * Adapts the Jingdong SDK banner to the platform's banner base class. load builds a placement on
 * the UI thread and starts a JadBanner, whose InnerListener turns SDK callbacks into the base
 * class's event calls. The rendered view arrives only through onAdRenderSuccess and is kept in
 * mAdView, so show must follow a successful render. show then attaches that view to the given
 * container on the UI thread.
 */
package com.valretix.room.jingdong.platform.banner;

import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.room.jingdong.thirdparty.JingDongSDKManager;

public class JingDongBanner extends BaseBannerPlatform {
    private static final String TAG = "ValretixAds_JingDongBanner";
    private JadBanner mAd;
    private View mAdView;

    @Override
    public void load() {
        LogUtil.i(TAG, "load: " + mUniqueKey);
        // Runs on the caller's thread before the posted task, which reads mBannerWidth and
        // mBannerHeight in dp.
        fullBannerSize();
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JadPlacementParams slot = new JadPlacementParams.Builder()
                        .setPlacementId(mThirdPartyBlockId) // 广告位id (必须)
                        .setSupportDeepLink(true) // 是否支持 DeepLink, true: 支持,false: 不支持
                        .setSize(mBannerWidth, mBannerHeight) // 广告位宽高, 单位dp (必须)
                        .build();
                // Each load makes a fresh JadBanner bound to a new InnerListener.
                mAd = new JadBanner(getContext(), slot, new InnerListener());
                mAd.loadAd();
            }
        });
    }

    @Override
    public void show(final ViewGroup contains) {
        LogUtil.i(TAG, "show: " + mUniqueKey);
        // Reported at once on the calling thread, before the view is attached.
        report(4100);
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mAdView is set only in onAdRenderSuccess, so it is null if show comes before a
                // render.
                contains.addView(mAdView);
            }
        });
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new JingDongSDKManager(getContext().getApplication());
    }

    @Override
    public void destroy() {
        if (mAdView != null) {
            mAdView = null;
        }
        if (mAd != null) {
            mAd.destroy();
        }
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
        /**
         * 广告加载
         */
        @Override
        public void onAdLoadSuccess() {
            LogUtil.i(TAG, "onAdLoadSuccess: " + mUniqueKey);
        }

        @Override
        public void onAdLoadFailed(int errCode, String errMsg) {
            LogUtil.e(TAG, "onAdLoadFailed: " + mUniqueKey + " errorCode" + errCode + " errorMessage" + errMsg);
            // The SDK code and message are joined by a space, so code 3 with message timeout is
            // sent as "3 timeout" under code 1800.
            callLoadFailedEvent(1800, errCode + " " + errMsg);
        }

        /**
         * 广告渲染
         *
         * @param adView
         */
        @Override
        public void onAdRenderSuccess(View adView) {
            LogUtil.e(TAG, "onAdRenderSuccess: " + mUniqueKey);
            // Load success only logs; the ad counts as loaded here, once a view exists for show.
            mAdView = adView;
            callAdEvent(2);
        }

        @Override
        public void onAdRenderFailed(int errCode, String errMsg) {
            LogUtil.e(TAG, "onAdRenderFailed: " + mUniqueKey + " errorCode" + errCode + " errorMessage" + errMsg);
            // Render failures go to the show-failed path, not the load-failed one, with code 2600.
            callShowFailedEvent(2600, errCode + " " + errMsg);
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
