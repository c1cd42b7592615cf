/*
 * Adapts the Klein interstitial ad to the platform's interstitial base class. preload turns the
 * block id into a numeric position id, loads one ad on the UI thread and keeps it in mAd. show
 * then attaches listeners and displays that ad. The SDK callbacks map onto numeric events:
 * onAdLoaded raises 2, onAdShow 4, onAdClick 8 and onAdClosed 16. Load failures use code 1800 and
 * display failures use 2600. show depends on an earlier successful preload, because mAd is set
 * only in onAdLoaded.
 */
package com.valretix.room.klein.platform.interstitial;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.klein.thirdparty.KleinSDKManager;
import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;

/**
 * Klein插屏平台
 */
@IChannel(key = "Klein", type = "Interstitial")
public class KleinInterstitial extends BaseInsertPlatform {
    private static final String TAG = "ValretixAds_KleinInterstitial";

    /**
     * Set only by a successful load and never cleared in this class, so a later show call reuses
     * the same ad object.
     */
    private InterstitialAd mAd;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        // A new manager instance is returned on every call.
        return new KleinSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "2.1.0.29";
    }

    @Override
    public int getStatusCode(String label) {
        // Always 0, whatever label is passed.
        return 0;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload: " + mUniqueKey);
        final InterstitialAdRequest.Builder interstitialBuilder = new InterstitialAdRequest.Builder();
        // Parsing happens on the calling thread before any UI work. A non-numeric id such as
        // "abc", or a null id (Long.parseLong(null) also throws NumberFormatException), fails at
        // once with 1800, and no load request is made.
        try {
            interstitialBuilder.setAdCount(1)
                    .setPosId(Long.parseLong(mThirdPartyBlockId));
        } catch (NumberFormatException exception) {
            LogUtil.e(TAG, mUniqueKey + " third party block id must be number string");
            callLoadFailedEvent(1800,
                    "block id must be number string");
            return;
        }

        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The builder was filled on the calling thread and is only built here, inside the
                // posted runnable; the outcome arrives through one of the two listener methods
                // below.
                InterstitialAd.load(interstitialBuilder.build(), new InterstitialAd.InterstitialAdLoadListener() {
                    @Override
                    public void onAdLoadError(int errorCode, String errorMessage) {
                        LogUtil.e(TAG, "onAdLoadError: id=" + mUniqueKey + " errorCode=" + errorCode + " errorMessage="
                                + errorMessage);
                        callLoadFailedEvent(1800,
                                errorCode + " " + errorMessage);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        mAd = ad;
                        callAdEvent(2);
                    }
                });
            }
        });
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "show: " + mUniqueKey);
        // With no loaded ad, show fails immediately with 2006 and posts no UI work.
        if(mAd == null) {
            callShowFailedEvent(2006,
                    "call show but ad isn't ready for");
            return;
        }

        // 4100 is reported before the show is posted, so it precedes every listener event from
        // this display.
        report(4100);
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is attached right before show, so the display events from this call
                // reach the handlers below.
                mAd.setListener(new InterstitialAd.InterstitialAdListener() {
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
                        // Display errors use 2600, kept apart from the 1800 used for load
                        // failures.
                        callShowFailedEvent(2600,
                                errorCode + " " + errorMessage);
                    }
                });
                mAd.show();
            }
        });
    }

    @Override
    public String getThirdPartyName() {
        return "Klein";
    }
}
