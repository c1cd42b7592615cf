/*
 * Loads and shows a full-screen splash ad through the ad SDK. preload first fits the request size
 * to an allowed width-to-height ratio, then builds the placement on the UI thread and starts
 * loading. The inner listener stores the rendered view and reports events. show only works after a
 * render has succeeded, because it adds that stored view to the container held by the base class.
 * Subclasses change the accepted ratio range by overriding the two bound getters, which
 * calculateSize reads on each preload.
 */
package com.valretix.room.jingdong.platform.splash;

import android.util.Log;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.jingdong.thirdparty.JingDongSDKManager;

@IChannel(key = "Jingdong", type = "Splash")
public class JingDongSplash extends BaseSplashPlatform {

    /**
     * Empty until init runs, then set from the runtime class name so subclasses log under their
     * own tag.
     */
    protected String TAG = "";
    /**
     * Set only by onAdRenderSuccess. While it is null, show reports a failure.
     */
    private View mAdView;
    /**
     * Request size in dp, rewritten by calculateSize before each load request is built.
     */
    protected float requestWidthDP;
    protected float requestHeightDP;

    @Override
    public void init(String uniqueKey, String appKey, String appSecret, String thirdPartyBlockId, int valretixAdType, boolean isCache, boolean isDebug) {
        super.init(uniqueKey, appKey, appSecret,
                thirdPartyBlockId, valretixAdType, isCache, isDebug);
        TAG = "ValretixAds_" + this.getClass().getSimpleName();
    }

    @Override
    public String getThirdPartyName() {
        return "Jingdong";
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload: " + mUniqueKey);
        // 计算尺寸
        calculateSize();
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JadPlacementParams params = new JadPlacementParams.Builder()
                        .setPlacementId(mThirdPartyBlockId)
                        .setSupportDeepLink(true)
                        .setSize(requestWidthDP, requestHeightDP) //单位是dp
                        .setTolerateTime(3.5f)
                        .setSkipTime(5)
                        .build();
                new JadSplash(getContext(), params, new InnerListener()).loadAd();
            }
        });
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "show: " + mUniqueKey);
        // A null view means no render has succeeded yet, so show fails with code 2010 instead of
        // adding anything.
        if (mAdView == null) {
            callShowFailedEvent(2010, "ad view is invalid");
            return;
        }
        report(4100);
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because it changes the view hierarchy.
                mAdContainer.addView(mAdView);
            }
        });

    }


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new JingDongSDKManager(getContext().getApplication());
    }

    @Override
    public int getStatusCode(String key) {
        return 0;
    }

    @Override
    public String getPlatformVersion() {
        return "1.2.0";
    }

    protected float getWHRatioLower() {
        return 0.62f;
    }

    protected float getWHRatioHigher() {
        return 0.75f;
    }

    /**
     * Starts from the screen size in dp. When the width/height ratio falls outside the bounds, it
     * shrinks one side so the ratio lands just inside the nearest bound, and the minus one keeps
     * it strictly inside. For a 360 x 780 screen the ratio 0.46 is below 0.62, so the height
     * becomes 360 / 0.62 - 1 ≈ 579.6. For 800 x 960 the ratio 0.83 is above 0.75, so the width
     * becomes 960 × 0.75 - 1 = 719. A ratio exactly on a bound, such as 0.75, is left unchanged.
     */
    private void calculateSize() {
        float originWidth;
        float originHeight;
        float whRatio;
        float whRatioLower = getWHRatioLower();
        float whRatioHigher = getWHRatioHigher();
        originWidth = ScreenUtil.getScreenWidthDP(getContext());
        originHeight = ScreenUtil.getScreenHeightDP(getContext());
        requestWidthDP = originWidth;
        requestHeightDP = originHeight;
        whRatio = requestWidthDP / requestHeightDP;
        LogUtil.i(TAG, "origin size: width=" + originWidth + " height=" + originHeight);
        if (whRatio < whRatioLower || whRatio > whRatioHigher) {
            if (whRatio < whRatioLower) {
                requestHeightDP = requestWidthDP / whRatioLower - 1;
            } else {
                requestWidthDP = requestHeightDP * whRatioHigher - 1;
            }
            LogUtil.i(TAG, "adjust size: width=" + requestWidthDP + " height=" + requestHeightDP);
        }
    }

    private class InnerListener implements JadListener {
        @Override
        public void onAdLoadSuccess() {
            // 开屏广告加载成功返回时触发
            LogUtil.i(TAG, "onAdLoadSuccess: " + mUniqueKey);
        }

        @Override
        public void onAdLoadFailed(int code, String msg) {
            // 开屏广告加载失败时触发
            LogUtil.e(TAG, "onAdLoadFailed: " + code + " " + msg);
            callLoadFailedEvent(1800, code + " " + msg);
        }

        @Override
        public void onAdRenderSuccess(View adView) {
            // 开屏广告渲染成功后触发
            LogUtil.i(TAG, "onAdRenderSuccess: " + mUniqueKey);
            // The rendered view is stored for show before the ad is reported as loaded with event
            // 2, so a load success without a render never counts as loaded.
            mAdView = adView;
            callAdEvent(2);
        }

        @Override
        public void onAdRenderFailed(int code, String msg) {
            // 开屏广告渲染失败后触发
            LogUtil.e(TAG, "onAdRenderFailed: " + code + " " + msg);
            // A render failure is reported as a show failure with code 2600, not as a load
            // failure, and mAdView keeps its previous value.
            callShowFailedEvent(2600, code + " " + msg);
        }

        @Override
        public void onAdClicked() {
            // 点击开屏广告时触发
            Log.i(TAG, "onAdClicked: " + mUniqueKey);
            callAdEvent(8);
        }

        @Override
        public void onAdExposure() {
            // 开屏广告展示时触发
            LogUtil.i(TAG, "onAdExposure: " + mUniqueKey);
            callAdEvent(4);
        }

        @Override
        public void onAdDismissed() {
            // 开屏广告消失时触发
            LogUtil.i(TAG, "onAdDismissed: " + mUniqueKey);
            callAdEvent(16);
        }
    }
}
