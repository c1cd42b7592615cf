/*
 * Adapts the QYS SDK rewarded video to the base video-platform framework. preload checks that the
 * block id splits into exactly two comma-separated parts. It then creates a QYRewardVideoAd with a
 * listener on the UI thread and starts loading; show clears the reward flag and calls showAd. The
 * isReward flag links these steps: video completion sets it, and close uses it to call callReward
 * before clearing it. An error also clears the flag, so a failed play grants no reward.
 */
package com.valretix.room_qys.platfom.video;

import android.util.Log;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.room_qys.platfom.thirdparty.QYSSDKManager;
import com.quys.libs.open.QYRewardVideoAd;
import com.quys.libs.open.QYRewardVideoListener;

/**
 * QYS的激励视频
 */
public class QYSVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_QYSVideo";
    private QYRewardVideoAd ad;
    private int mStatusCode = 0;
    /**
     * True only between onAdVideoCompletion and the next close, error or show.
     */
    private boolean isReward = false;

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "QYS preload : " + mUniqueKey);
        final String[] blockIds = mThirdPartyBlockId.split(",");
        // A badly formed id is rejected before any SDK object is created. "a,b" passes, while "a"
        // or "a,b,c" fails with load code 1800.
        if (blockIds.length != 2) {
            Log.e(TAG, "load failed: block id must be match to it's special format.");
            callLoadFailedEvent(1800, "block id must " +
                    "be match to it's special format.");
            return;
    }

        // ad is assigned inside this runnable, so it stays unset until the UI thread runs it.
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad = new QYRewardVideoAd(getContext(),blockIds[0],blockIds[1],new QYRewardVideoListener() {

                    @Override
                    public void onAdSuccess() {
                        LogUtil.d(TAG, "onAdSuccess");
                        callAdEvent(2);
                    }

                    @Override
                    public void onAdError(int code, String message) {
                        isReward = false;
                        LogUtil.w(TAG, "onError:" + code + message);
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
                        LogUtil.d(TAG, "onAdClick: ");
                        callAdEvent(8);
                    }

                    @Override
                    public void onAdClose() {
                        // Close sets status 3, which getStatusCode then returns.
                        mStatusCode = 3;
                        LogUtil.i(TAG, "onAdClose");
                        // The reward is granted only if the video completed before close. The flag
                        // is then cleared so a repeated close cannot reward again, and event 16 is
                        // raised before event 8193.
                        if (isReward) {
                            callReward(isReward);
                        }
                        isReward = false;
                        callAdEvent(16);
                        callAdEvent(8193);

                    }

                    @Override
                    public void onAdVideoCompletion() {
                        LogUtil.d(TAG, "onAdVideoCompletion: ");
                        isReward = true;
                    }
                });
                ad.loadAd();
            }
        });
    }

    @Override
    public void show() {
        // Cleared before showing so that a completion left from an earlier play cannot count for
        // this one.
        isReward = false;
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Report 4100 is sent before showAd, in the same order as the interstitial.
                report(4100);
                ad.showAd();
            }
        });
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

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }
}
