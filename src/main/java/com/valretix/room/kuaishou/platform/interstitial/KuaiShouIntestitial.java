/*
 * Loads and shows a Kuaishou interstitial ad. preload runs on the activity's UI thread and asks
 * the SDK for an interstitial for the numeric block id; LoaderListener then keeps the first
 * returned ad in mAd and raises event 2. show, also on the UI thread, attaches an InteractListener
 * to mAd and displays it, or fails with 2008 when no ad has been kept. InteractListener turns SDK
 * playback callbacks into framework events and reports.
 */
package com.valretix.room.kuaishou.platform.interstitial;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.kuaishou.platform.thirdparty.KuaiShouSDKManager;

import java.util.List;

@IChannel(key = "Kuaishou", type= "Interstitial")
public class KuaiShouIntestitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_KuaiShouIntestitial";

    /**
     * This is set only by a successful load and is never cleared in this class, so a later show
     * uses the same ad again.
     */
    private KsInterstitialAd mAd;
    @Override
    public int getStatusCode(String key) {
        // It returns 0 for every key; this class keeps no status of its own.
        return 0;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload: "+mUniqueKey);
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception here, such as one from a block id that is not numeric, becomes
                    // load failure 1900 with the exception message.
                    KsScene scene = new KsScene.Builder(Long.parseLong(mThirdPartyBlockId))
                                            .build();
                    KsAdSDK.getLoadManager().loadInterstitialAd(scene, new LoaderListener());
                }catch (Exception e){
                    LogUtil.e(TAG,"Unknown error for load ad: "+e.getMessage());
                    callLoadFailedEvent(1900,e.getMessage());
                }
            }
        });
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "show: "+mThirdPartyBlockId);
        // The play config uses only default options and is built before posting, so the Runnable
        // captures it as final.
        final KsVideoPlayConfig ksConfig = new KsVideoPlayConfig.Builder().build();
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd != null) {
                    // Report 4100 is sent before the show is attempted, so it is sent even when
                    // the show then throws and 2700 follows.
                    report(4100);
                    try {
                        // A new listener is attached right before each display, so this show's
                        // callbacks reach it.
                        mAd.setAdInteractionListener(new InteractListener());
                        mAd.showInterstitialAd(getContext(),ksConfig);
                    } catch (Exception e){
                        LogUtil.e(TAG, "Unknown error : " + e.getMessage());
                        callShowFailedEvent(2700, e.getMessage());
                    }
                } else {
                    // The only condition checked is that an ad is present; its readiness is not
                    // checked, even though the log mentions a status code.
                    LogUtil.e(TAG, "Unknown error : Kuaishou Ad is null or status code != STATUS_CODE_READY");
                    callShowFailedEvent(2008,"ad expired");
                }
            }
        });
    }


    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new KuaiShouSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "3.3.12";
    }

    @Override
    public String getThirdPartyName() {
        return "Kuaishou";
    }

    private class LoaderListener implements KsLoadManager.InterstitialAdListener{

        @Override
        public void onError(int errorCode, String errorMessage) {
            LogUtil.e(TAG, "onError: " +" errorCode="+errorCode+" errorMessage="+errorMessage);
            // The code and message are joined with no separator; for example, code 5 and message
            // "x" give "5x".
            callLoadFailedEvent(1800, errorCode + errorMessage);
        }

        @Override
        public void onRequestResult(int adNumber) {
            // This is only logged; the ad count is not used.
            LogUtil.i(TAG, "onRequestResult: "+mUniqueKey);
        }

        @Override
        public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
            LogUtil.i(TAG, "onInterstitialAdLoad: "+mUniqueKey);
            // Only the first ad is kept, and any others in the list are dropped.
            if (list != null && list.size() > 0) {
                mAd = list.get(0);
                callAdEvent(2);
            } else {
                LogUtil.d(TAG, "request success, but have not any ad can be use");
                // An empty or null list fails with 1002.
                callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
            }
        }

    }

    private class InteractListener implements KsInterstitialAd.AdInteractionListener{

        @Override
        public void onAdClicked() {
            LogUtil.i(TAG,"onAdClicked: "+mThirdPartyBlockId);
            callAdEvent(8);
        }

        @Override
        public void onAdShow() {
            // This is only logged; the show event 4 is raised from onVideoPlayStart instead.
            LogUtil.i(TAG,"onAdShow: "+mThirdPartyBlockId);
        }

        @Override
        public void onAdClosed() {
            LogUtil.i(TAG,"onAdClosed: "+mThirdPartyBlockId);
            // Closing the ad becomes event 16.
            callAdEvent(16);
        }

        @Override
        public void onPageDismiss() {
            LogUtil.i(TAG,"onPageDismiss: "+mThirdPartyBlockId);
        }

        @Override
        public void onVideoPlayError(int errorCode, int errorMessage) {
            LogUtil.e(TAG,"onVideoPlayError: "+mThirdPartyBlockId+" errorCode="+errorCode+", errorMessage="+errorMessage);
            // The SDK gives the error message as an int, and it is joined to the code with a space
            // before being reported as show failure 2600.
            callShowFailedEvent(2600,errorCode+" "+errorMessage);
        }

        @Override
        public void onVideoPlayEnd() {
            LogUtil.i(TAG,"onVideoPlayEnd: "+mThirdPartyBlockId);
        }

        @Override
        public void onVideoPlayStart() {
            LogUtil.i(TAG,"onVideoPlayStart: "+mThirdPartyBlockId);
            // The start of video playback is counted as the show, event 4.
            callAdEvent(4);
        }

        @Override
        public void onSkippedAd() {
            LogUtil.i(TAG,"onSkippedAd: "+mThirdPartyBlockId);
            // A skip is only reported, as 64, and raises no framework event.
            report(64);
        }
    }
}
