/*
 * Loads and shows a Kuaishou full-screen video ad through the interstitial interface, tracking a
 * local status code that the framework reads through getStatusCode. preload requests a full-screen
 * video for the numeric block id on the UI thread. LoadProxyListener keeps the first returned ad
 * and raises event 2. show plays that ad, with orientation matching the current screen, only while
 * the SDK still reports it as enabled. ShowProxyListener is created for each show with the
 * framework's and the third party's block ids, and maps playback callbacks to events.
 */
package com.valretix.room.kuaishou.platform.interstitial;

import android.os.Build;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.kuaishou.platform.thirdparty.KuaiShouSDKManager;

import java.util.List;

@IChannel(key = "Kuaishou_CY", type = "Interstitial")
public class KuaiShou_CYInterstitial extends BaseInsertPlatform {
    /**
     * This is a non-static protected field, so each instance, or a subclass, holds its own tag.
     */
    protected String TAG = "ValretixAds_KuaiShou_CYIntestitial";

    private KsFullScreenVideoAd mFullScreenVideoAd;

    /**
     * It starts at 0 and is only ever set to 4 in this class, on a parse, load or show failure;
     * success paths leave it as it is.
     */
    private int statusCode = 0;


    @Override
    public void preload() {
        LogUtil.i(TAG, "preload Kuaishou : " + mUniqueKey);
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If this throws, the catch below reports 4001 with a fixed message about the
                    // block id, whatever the real cause was.
                    KsScene scene = new KsScene.Builder(Long.parseLong(mThirdPartyBlockId)).build();
                    KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new LoadProxyListener()
                    );
                } catch (Exception e) {
                    LogUtil.e(TAG, "Unknown error for load ad: " + e.getMessage());
                    statusCode = 4;
                    callLoadFailedEvent(4001, "failed to parse blockId ");
                }
            }
        });
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "Kuaishou show: " + mThirdPartyBlockId);
        // Orientation is read when show is called, so the video follows the screen as it is at
        // that moment.
        final KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(ScreenUtil.isLandscape(getContext())).build();
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing ad and an ad the SDK no longer marks as enabled both take the 2008
                // path below.
                if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
                    // Report 4100 is sent before the show is attempted, so it is still sent when
                    // the show throws and 2700 follows.
                    report(4100);
                    try {
                        // Both block ids are passed in only so that the listener's logs can name
                        // them.
                        mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new ShowProxyListener(mMediaBlockId, mThirdPartyBlockId));
                        mFullScreenVideoAd.showFullScreenVideoAd(getContext(), videoPlayConfig);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "Unknown error : " + e.getMessage());
                        callShowFailedEvent(2700, e.getMessage());
                    }
                } else {
                    LogUtil.e(TAG, "Unknown error : Kuaishou Ad is null or status code != STATUS_CODE_READY");
                    // The status is set to 4 before the show failure is raised.
                    statusCode = 4;
                    callShowFailedEvent(2008, "ad expired");
                }
            }
        });
    }

    @Override
    public int getStatusCode(String key) {
        return statusCode;
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new KuaiShouSDKManager();
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= 16;
    }

    @Override
    public String getPlatformVersion() {
        return "3.3.12";
    }

    @Override
    public String getThirdPartyName() {
        return "Kuaishou_CY";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    private class ShowProxyListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        /**
         * This holds the framework's own block id (mMediaBlockId), while blockId holds the
         * third-party one.
         */
        private String ourBlockId;
        private String blockId;

        public ShowProxyListener(String ourBlockId, String blockId) {
            this.ourBlockId = ourBlockId;
            this.blockId = blockId;
        }

        @Override
        public void onAdClicked() {
            LogUtil.d(TAG, "onAdClicked");
            callAdEvent(8);
        }

        /**
         * Dismissing the page is treated as the close event, 16.
         */
        @Override
        public void onPageDismiss() {
            LogUtil.i(TAG, "onAdClose() thirdBlock=" + blockId + ", ourBlock=" + ourBlockId);
            callAdEvent(16);
        }

        @Override
        public void onVideoPlayError(int errorCode, int errorMessage) {
            LogUtil.d(TAG, "onVideoPlayError: " + errorCode + " " + errorMessage);
            // The int error message is joined to the code with a space and reported as show
            // failure 2600.
            callShowFailedEvent(2600, errorCode + " " + errorMessage);
        }

        @Override
        public void onVideoPlayEnd() {
            LogUtil.d(TAG, "onVideoPlayEnd: ");
        }

        @Override
        public void onVideoPlayStart() {
            LogUtil.i(TAG, "onAdShow() thirdBlock=" + blockId + ", ourBlock=" + ourBlockId);
            // The start of video playback counts as the show, event 4.
            callAdEvent(4);
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.i(TAG, "onSkippedVideo thirdBlock=" + blockId + ", ourBlock=" + ourBlockId);
            // A skip is only reported, as 64, and raises no framework event.
            report(64);
        }
    }

    private class LoadProxyListener implements KsLoadManager.FullScreenVideoAdListener {

        @Override
        public void onError(int errorCode, String errorMsg) {
            LogUtil.d(TAG, "onError:" + errorCode + "   " + errorMsg);
            // The status is set to 4 before load failure 1800 is raised, with the SDK's code and
            // message joined by a space.
            statusCode = 4;
            callLoadFailedEvent(1800, errorCode + " " + errorMsg);
        }

        @Override
        public void onRequestResult(int adNumber) {
            // This is only logged; the ad count is not used.
            LogUtil.i(TAG, "onRequestResult: " + adNumber);
        }

        @Override
        public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
            if (adList != null && adList.size() > 0) {
                // Only the first ad is kept; show later checks whether it is enabled.
                mFullScreenVideoAd = adList.get(0);
                callAdEvent(2);
            } else {
                // An empty or null list fails with 1002, and the status code is not changed.
                callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
            }
        }
    }
}
