/*
 * Wraps the QYS SDK interstitial ad for the base insert-platform framework. preload builds a
 * QYInterstitialAd from two comma-separated block ids and starts loading it, and show later
 * displays it. Both steps run on the activity's UI thread. Each SDK callback is forwarded to
 * callAdEvent with a fixed code, and an error goes to the show-failed or load-failed path
 * depending on isCallShow. show depends on preload having run first, because it uses the ad field
 * that preload assigns.
 */
package com.valretix.room_qys.platfom.interstitial;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.room_qys.platfom.thirdparty.QYSSDKManager;
import com.quys.libs.open.QYInterstitialAd;
import com.quys.libs.open.QYInterstitialListener;

/**
 * desc   :  QYS的插屏广告
 */
public class QYSInterstitial extends BaseInsertPlatform {
    private static final String TAG = "ValretixAds_QYSInterstitial";
    private int statusCode = 0;
    private QYInterstitialAd ad;

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload : " + mUniqueKey);
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mThirdPartyBlockId must hold at least two comma-separated parts, and only the
                // first two reach the SDK; for "a,b,c" the constructor gets "a" and "b" and "c" is
                // ignored.
                String[] blockIds = mThirdPartyBlockId.split(",");
                // A new ad object replaces the old one on each preload, so show always uses the
                // instance from the latest preload.
                ad = new QYInterstitialAd(getContext(), blockIds[0], blockIds[1], new QYInterstitialListener() {

                    @Override
                    public void onAdSuccess() {
                        LogUtil.d(TAG, "onAdSuccess: ");
                        callAdEvent(2);
                    }

                    @Override
                    public void onAdError(int code, String message) {
                        LogUtil.d(TAG, "onError:" + code + "   " + message);
                        // One error callback serves both loading and showing, so isCallShow
                        // decides whether it becomes a show failure (2600) or a load failure
                        // (1800). The SDK code and message are joined with a space, so code 5 with
                        // message "timeout" becomes "5 timeout".
                        if (isCallShow) {
                            callShowFailedEvent(2600,
                                    code + " " + message);
                        } else {
                            callLoadFailedEvent(1800,
                                    code + " " + message);
                        }
                    }

                    @Override
                    public void onAdReady() {
                        LogUtil.d(TAG, "onAdReady: ");
                        callAdEvent(4);
                    }

                    @Override
                    public void onAdClick() {
                        LogUtil.d(TAG, "onAdClicked");
                        callAdEvent(8);
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.d(TAG, "onAdDismiss");
                        callAdEvent(16);
                    }
                });
                ad.loadAd();
            }
        });
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "QYS show: " + mUniqueKey);
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Report 4100 is sent before showAd, so it is recorded even if the SDK then
                // reports an error.
                report(4100);
                ad.showAd();
            }
        });
    }

    @Override
    public int getStatusCode(String uniqueKey) {
        return statusCode;
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new QYSSDKManager(getContext());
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
