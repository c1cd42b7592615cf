/*
 * Adapts the Klein splash ad to the platform's splash base class, with the same load-then-show
 * flow as the interstitial adapter. preload requests one ad with a 4000 wait time on the UI thread
 * and keeps it in mAd; show attaches listeners and displays it. A timeout and a load error both
 * report failure code 1800, and display errors report 2600. Lifecycle hooks do nothing, and show
 * relies on an earlier preload having set mAd.
 */
package com.valretix.room.klein.platform.splash;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.klein.thirdparty.KleinSDKManager;
import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.ad.SplashAdRequest;

/**
 * klein开屏
 */
@IChannel(key = "Klein", type = "Splash")
public class KleinSplash extends BaseSplashPlatform {
    private static final String TAG = "ValretixAds_KleinSplash";

    /**
     * Holds the most recently loaded ad; nothing in this class resets it after display.
     */
    private SplashAd mAd;

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload: " + mUniqueKey);
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashAdRequest.Builder builder = new SplashAdRequest.Builder();
                // Unlike the interstitial, parsing happens inside the posted runnable. A bad block
                // id is therefore reported from the UI thread after preload has already returned.
                try {
                    builder.setWaitTime(4000L)
                            .setAdCount(1)
                            .setPosId(Long.parseLong(mThirdPartyBlockId));

                    // load is only reached if parsing succeeded; a NumberFormatException skips
                    // straight to the catch with no request sent.
                    SplashAd.load(builder.build(), new SplashAd.SplashAdLoadListener() {
                        // A timeout is reported separately from onAdLoadError but with the same
                        // 1800 code, so only the message ("time out.") tells them apart.
                        @Override
                        public void onTimeOut() {
                            LogUtil.e(TAG, "onTimeOut: " + mUniqueKey);
                            callLoadFailedEvent(1800, "time out.");
                        }

                        @Override
                        public void onAdLoadError(int errorCode, String errorMessage) {
                            LogUtil.e(TAG, "onAdLoadError: id=" + mUniqueKey + " errorCode=" + errorCode + " errorMessage="
                                    + errorMessage);
                            callLoadFailedEvent(1800,
                                    errorCode + " " + errorMessage);
                        }

                        @Override
                        public void onAdLoaded(SplashAd ad) {
                            mAd = ad;
                            callAdEvent(2);
                        }
                    });
                } catch (NumberFormatException exception) {
                    LogUtil.e(TAG, mUniqueKey + " third party block id must be number string");
                    callLoadFailedEvent(1800,
                            "block id must be number string");
                }
            }
        });
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "show: " + mUniqueKey);
        // show fails with 2006 when no ad has loaded yet.
        if(mAd == null) {
            callShowFailedEvent(2006,
                    "call show but ad isn't ready for");
            return;
        }

        // 4100 is reported before the show is posted, ahead of any listener event.
        report(4100);
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAd.setListener(new SplashAd.SplashAdListener() {
                    // Skipping raises event 64, separate from the close event 16 raised by
                    // onAdClosed.
                    @Override
                    public void onAdSkip() {
                        LogUtil.i(TAG, "onAdSkip: " + mUniqueKey);
                        callAdEvent(64);
                    }

                    @Override
                    public void onAdShow() {
                        LogUtil.i(TAG, "onAdShow: " + mUniqueKey);
                        callAdEvent(4);
                    }

                    @Override
                    public void onAdClick() {
                        LogUtil.i(TAG, "onAdClick: " + mUniqueKey);
                        callAdEvent(8);
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtil.i(TAG, "onAdClosed: " + mUniqueKey);
                        callAdEvent(16);
                    }

                    @Override
                    public void onAdError(int errorCode, String errorMessage) {
                        LogUtil.e(TAG, "onAdError: " + " id=" + mUniqueKey + " errorCode=" + errorCode + " errorMessage="
                                + errorMessage);
                        callShowFailedEvent(2600,
                                errorCode + " " + errorMessage);
                    }
                });
                mAd.show();
            }
        });
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new KleinSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "2.1.0.29";
    }

    @Override
    public int getStatusCode(String label) {
        return 0;
    }

    @Override
    public String getThirdPartyName() {
        return "Klein";
    }

    /**
     * Lifecycle callbacks are empty: nothing here pauses, resumes or releases mAd.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Always true, whatever state the ad is in.
     */
    @Override
    public boolean hasNotShowTimeOutAfterClick() {
        return true;
    }
}
