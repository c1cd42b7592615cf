/*
 * Adapts the Klein rewarded video ad to the platform's video base class. preload builds a request
 * for one ad from the numeric block id and loads it on the UI thread. The ad is stored when
 * onVideoPrepared fires, not when onAdLoaded fires. show attaches listeners and plays the ad. The
 * shared isReward flag is cleared at each show, set by onReward, and read in onAdClosed to deliver
 * the reward outcome before the close events.
 */
package com.valretix.room.klein.platform.video;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.klein.thirdparty.KleinSDKManager;
import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;

/**
 * Klein激励平台
 */
@IChannel(key = "Klein", type = "Video")
public class KleinVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_KleinVideo";

    /**
     * Set in onVideoPrepared, so show only proceeds once the video is prepared, not merely once
     * onAdLoaded has fired.
     */
    private RewardAd mAd;

    @Override
    public String[] requiredPermission() {
        // An empty array: no permissions are listed for this format.
        return new String[0];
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
    public int getStatusCode() {
        return 0;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload: " + mUniqueKey);
        final RewardAdRequest.Builder rewardAdBuilder = new RewardAdRequest.Builder();

        // A null or non-numeric block id throws from Long.parseLong before the runnable is posted,
        // landing in the catch with 1800.
        try {
            // The request is built with auto mute off and an ad count of one.
            rewardAdBuilder.autoMute(false)
                    .setPosId(Long.parseLong(mThirdPartyBlockId))
                    .setAdCount(1);

            MainThreadScheduler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This runs later on the UI thread, so exceptions thrown in it are outside the
                    // surrounding try.
                    RewardAd.load(rewardAdBuilder.build(), new RewardAd.RewardAdLoadListener() {
                        // Readiness is signalled here: mAd is stored and event 2 is raised only
                        // after the video is prepared.
                        @Override
                        public void onVideoPrepared(RewardAd ad) {
                            LogUtil.d(TAG, "onVideoPrepared: ");
                            mAd = ad;
                            callAdEvent(2);
                        }

                        @Override
                        public void onAdLoadError(int errorCode, String errorMessage) {
                            LogUtil.e(TAG, "onAdLoadError: id=" + mUniqueKey + " errorCode=" + errorCode + " errorMessage="
                                    + errorMessage);
                            callLoadFailedEvent(1800,
                                    errorCode + " " + errorMessage);
                        }

                        // Only logs; mAd is still unset, so show keeps failing with 2006 until
                        // onVideoPrepared runs.
                        @Override
                        public void onAdLoaded(RewardAd ad) {
                            LogUtil.i(TAG, "onAdLoaded: " + mUniqueKey);
                        }
                    });
                }
            });
        } catch (NumberFormatException exception) {
            LogUtil.e(TAG, mUniqueKey + " third party block id must be number string");
            callLoadFailedEvent(1800,
                    "block id must be number string");
        }
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "show: " + mUniqueKey);
        if(mAd == null) {
            callShowFailedEvent(2006,
                    "call show but ad isn't ready for");
            return;
        }

        // Reset so that a reward from an earlier showing cannot carry over.
        isReward = false;
        // Reported after the reward flag is reset and before the show is posted.
        report(4100);
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAd.setListener(new RewardAd.RewardAdListener() {

                    // A skip is only reported as 64, not raised through callAdEvent as in the
                    // splash adapter, and it leaves isReward unchanged.
                    @Override
                    public void onAdSkip() {
                        LogUtil.i(TAG, "onAdSkip: " + mUniqueKey);
                        report(64);
                    }

                    // The flag set here is consumed in onAdClosed, so onReward only matters if it
                    // fires before the close.
                    @Override
                    public void onReward() {
                        LogUtil.i(TAG, "onReward: " + mUniqueKey);
                        isReward = true;
                    }

                    // Completion is logged only; the reward depends on onReward alone.
                    @Override
                    public void onVideoComplete() {
                        LogUtil.i(TAG, "onVideoComplete: " + mUniqueKey);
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

                    // The reward result is delivered first, then events 16 and 8193. For example,
                    // if the user closes before onReward fires, isReward is still false from show
                    // and callReward(false) is sent.
                    @Override
                    public void onAdClosed() {
                        LogUtil.i(TAG, "onAdClosed: " + mUniqueKey);
                        callReward(isReward);
                        callAdEvent(16);
                        callAdEvent(8193);
                    }

                    @Override
                    public void onAdError(int errorCode, String errorMessage) {
                        LogUtil.e(TAG, "onAdError: " + " id=" + mUniqueKey + " errorCode=" + errorCode + " errorMessage="
                                + errorMessage);
                        // Display errors go through callShowFailedAndUnlock with 2600, whereas the
                        // interstitial and splash adapters call callShowFailedEvent.
                        callShowFailedAndUnlock(2600,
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
