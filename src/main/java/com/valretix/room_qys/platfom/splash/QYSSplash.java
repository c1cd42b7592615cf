/*
 * Adapts the QYS SDK splash ad to the base splash-platform framework. preload only constructs the
 * QYSplashAd and then raises event 2 on the UI thread. The real SDK load happens in show, which
 * loads straight into mAdContainer. The splash listener passes readiness, errors, dismissal and
 * clicks on through callAdEvent and callShowFailedEvent. The pause, resume and destroy hooks do
 * nothing.
 */
package com.valretix.room_qys.platfom.splash;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.room_qys.platfom.thirdparty.QYSSDKManager;
import com.quys.libs.open.QYSplashAd;
import com.quys.libs.open.QYSplashListener;

/**
 * QYS平台的开屏
 */
public class QYSSplash extends BaseSplashPlatform {
    private static final String TAG = "ValretixAds_QYSSplash";

    private int mStatusCode = 0;
    private QYSplashAd splashAd;


    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new QYSSDKManager(getContext());
    }
    @Override
    public void init(String uniqueKey, String appKey, String appSecret, String thirdPartyBlockId,
                     int valretixAdType, boolean isCache, boolean isDebug) {
        super.init(uniqueKey, appKey, appSecret, thirdPartyBlockId, valretixAdType, isCache, isDebug);
    }
    @Override
    public void preload() {

        LogUtil.i(TAG, "qys preload: " + mUniqueKey);
        // The block id needs at least two comma-separated parts, and only the first two are passed
        // to the QYSplashAd constructor.
        String[] blocks = mThirdPartyBlockId.split(",");
        splashAd = new QYSplashAd(getContext(), blocks[0], blocks[1]);

        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Event 2 is raised without asking the SDK for anything, so here it only means the
                // ad object was built.
                callAdEvent(2);
            }
        });

    }

    @Override
    public void show() {
        LogUtil.d(TAG, "show: " + mUniqueKey);
        // show must follow preload because it uses splashAd. load both fetches the ad and places
        // it into mAdContainer.
        splashAd.load(mAdContainer, new QYSplashListener() {
            @Override
            public void onAdReady() {
                // The SDK load runs inside show, so readiness sends report 2 and report 4100
                // together, both ahead of event 4.
                report(2);
                report(4100);
                callAdEvent(4);
            }

            @Override
            public void onAdError(int code, String message) {
                LogUtil.d(TAG, "#onError Failed to load splash ad: errorCode="
                        + code + ", errorMessage=" + message);
                // Every error here counts as a show failure, because loading only ever starts from
                // show.
                callShowFailedEvent(
                        2600,
                        code + " " + message);
            }

            @Override
            public void onAdDismissed() {
                LogUtil.d(TAG, "onAdDismissed: ");
                callAdEvent(16);
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "onAdClicked");
                callAdEvent(8);
            }
        });

    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getStatusCode(String uniqueKey) {
        return mStatusCode;
    }

    @Override
    public String getPlatformVersion() {
        return "3.1.8";
    }

    @Override
    public String getThirdPartyName() {
        return "QYS";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }
}
