/*
 * Keeps one video ad in a process-wide instance: init stores the activity, key and listener,
 * loadAd asks for an ad, and onAnswer starts two file fetches that count down mPendingFiles. The
 * ad becomes loaded only when that count reaches zero. A download failure sets the counter out of
 * reach of zero. After show, the video screen calls back through the on* methods, which pass
 * events on only while a listener is set, so onDestroy silences all later events.
 */
package com.valretix.room_valretix.adx;

import android.app.Activity;
import android.content.Intent;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdxRequestHelper;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.listener.AdxAdListener;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.IdsUtil;
import com.valretix.commom.utils.LogUtil;

import java.io.File;

/**
 * The exchange's rewarded video: loadAd asks the exchange for a video ad, keeps the answer in
 * ADXConfigManager and downloads the video and its template zip; the ad is loaded once both
 * files are there. show opens AdxVideoActivity, which reports back through the on* calls.
 */
public class AdxAdVideoSDK {
    private static final String TAG = "ValretixAds_AdxAdVideoSDK";
    private static final AdxAdVideoSDK sInstance = new AdxAdVideoSDK();

    /**
     * Handed to the listener with load results; cleared by onDestroy.
     */
    private Activity mActivity;
    private String mAppKey;
    private AdxAdListener mListener;
    private boolean mCacheReady;
    /**
     * Files still to arrive for the current answer: set to 2 per answer, counted down per file,
     * and -1 after a failed download.
     */
    private int mPendingFiles;

    public static AdxAdVideoSDK getInstance() {
        return sInstance;
    }

    public void init(Activity activity, String appKey, AdxAdListener listener) {
        mActivity = activity;
        mAppKey = appKey;
        mListener = listener;
        ValretixAdsConfig.init(activity);
    }

    public boolean getCacheReady() {
        return mCacheReady;
    }

    public void loadAd() {
        mCacheReady = false;
        AdxRequestHelper.request("video", mAppKey, new AdxRequestHelper.Callback() {
            @Override
            public void onAd(AdData data) {
                onAnswer(data);
            }

            @Override
            public void onFailed(ValretixAdsError error) {
                fail(error);
            }
        });
    }

    private void onAnswer(AdData data) {
        // The answer is stored before any download starts.
        ADXConfigManager.getInstance().setConfigData(ADXConfigManager.TYPE_VIDEO, data);
        AdData.ExtraInfo extra = data.getAdInfos().get(0).getExtraInfo();
        // Set before either fetch, because fetch can call onFileReady at once: with both files
        // already on disk the count goes 2, 1, 0 inside this method.
        mPendingFiles = 2;
        fetch(extra.getVideoUrl(), ValretixAdsConfig.AD_VIDEO_ROOT_PATH + IdsUtil.getFileAllNameByUrl(extra.getVideoUrl()));
        fetch(extra.getHtmlUrl(), ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileAllNameByUrl(extra.getHtmlUrl()));
    }

    /** Downloads the file unless it is there already; the last of the files makes the ad loaded. */
    private void fetch(String url, String path) {
        // An existing file counts as ready without a download, whatever its contents.
        if (new File(path).exists()) {
            onFileReady();
            return;
        }
        HttpHelper.getInstance().rangeDownload(url, path, new DownloadListener() {
            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onDownloadProcess(double progress, long total) {
            }

            @Override
            public void onDownloadCompleted() {
                onFileReady();
            }

            @Override
            public void onDownloadFailed(String message) {
                // Puts the count below reach: if the other file then completes, -1 becomes -2 and
                // never 0, so the ad is not loaded.
                mPendingFiles = -1;
                fail(new ValretixAdsError(AdxRequestHelper.ERROR_DOWNLOAD, "download failed: " + message));
            }
        });
    }

    private void onFileReady() {
        // Only the exact drop to zero loads the ad, so it happens at most once per answer.
        if (--mPendingFiles == 0) {
            mCacheReady = true;
            LogUtil.i(TAG, "video ad ready");
            if (mListener != null) {
                mListener.onAdLoaded(mActivity, null);
            }
        }
    }

    private void fail(ValretixAdsError error) {
        LogUtil.e(TAG, error.toString());
        if (mListener != null) {
            mListener.onAdFailed(mActivity, null, error);
        }
    }

    /** Opens the video screen for the loaded ad; the ad is spent. */
    public void show(Activity activity, String blockId) {
        // The ad is marked spent before the video screen opens.
        mCacheReady = false;
        activity.startActivity(new Intent(activity, AdxVideoActivity.class)
                .putExtra(AdxVideoActivity.EXTRA_BLOCK_ID, blockId));
    }

    /** The activity that loaded the ad is gone: no more events for it. */
    public void onDestroy() {
        mListener = null;
        mActivity = null;
    }

    /**
     * Each on* method drops the event once onDestroy has cleared the listener.
     */
    public void onAdShow(Activity activity, String blockId) {
        if (mListener != null) {
            mListener.onAdShow(activity, blockId);
        }
    }

    public void onAdReward(Activity activity, String blockId) {
        if (mListener != null) {
            mListener.onAdReward(activity, blockId);
        }
    }

    public void onAdClick(Activity activity, String blockId) {
        if (mListener != null) {
            mListener.onAdClick(activity, blockId);
        }
    }

    public void onAdClose(Activity activity, String blockId) {
        if (mListener != null) {
            mListener.onAdClose(activity, blockId);
        }
    }

    public void onPlayFailed(Activity activity, String blockId) {
        if (mListener != null) {
            mListener.onPlayFailed(activity, blockId);
        }
    }
}
