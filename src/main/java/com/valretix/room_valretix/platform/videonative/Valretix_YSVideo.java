/*
 * Shows an ADX native ad inside a downloaded HTML video page. preload reads time and htmlUrl from
 * the JSON in mAppSecret and creates the native SDK once. The SDK's cache callback copies the
 * cached ad into mNativeAdBean. Meanwhile preload makes sure the HTML package is on disk and
 * downloads it if it is missing. The flags ad and html track these two halves, and the callback
 * that finds the other flag already set raises the ready event. show packs the ad, HTML path,
 * time, score and action text into a NativeCustomBean and hands it to VideoNativeManager, whose
 * listener maps playback to status, reward and click events.
 */
package com.valretix.room_valretix.platform.videonative;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.adx.AdxAdNativeSDK;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.utils.IdsUtil;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.video.BaseVideoPlatform;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Valretix_YSVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_Valretix_YSVideo";
    public static final String VERSION ="6.0.0.0";
    public static final String NAME = "Valretix_YS";
    public static final String CLASS_NAME = "com.valretix.platform.videonative.Valretix_YSVideo";

    /**
     * These values go into NativeCustomBean at show: mTime and mHtmlUrl come from the appSecret
     * JSON, mScore and mAction from the cached ad.
     */
    private String mTime = "";
    private String mHtmlUrl = "";
    private String mHtmlPath = "";
    private String mScore = "";
    private String mAction = "";
    /**
     * html is set once the HTML package is on disk, and ad once the cached ad is copied; a
     * finished video clears both.
     */
    private boolean html = false;
    private boolean ad = false;
    private int mStatusCode = 0;
    /**
     * Cleared at preload and at show, set by onReward, and reported when the video finishes.
     */
    boolean isReward = false;
    private AdxAdNativeSDK mAdxAdNativeSDK;
    private NativeAdBeanPro mNativeAdBeanPro;
    private NativeAdBean mNativeAdBean;
    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public int getStatusCode() {
        LogUtil.i(TAG, "Valretix_YS getStatusCode: " + mStatusCode);
        return mStatusCode;
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return null;
    }

    @Override
    public String getPlatformVersion() {
        return VERSION;
    }

    @Override
    public String getThirdPartyName() {
        return NAME;
    }

    @Override
    public void preload() {
        // Each preload starts unrewarded with status 1. Status becomes 2 with the ready event, when
        // both the ad and the HTML are there.
        isReward = false;
        mStatusCode = 1;
        LogUtil.i(TAG, "Valretix_YS preload: " + getMediaBlockId());
        try {
            // mAppSecret must be JSON with string keys "time" and "htmlUrl". Bad JSON or a missing
            // key throws JSONException, which reports preload failure 4003 and returns before any
            // SDK or download work, leaving the status at 1.
            JSONObject json = new JSONObject(mAppSecret);
            mTime = json.getString("time");
            mHtmlUrl = json.getString("htmlUrl");
        } catch (JSONException e) {
            e.printStackTrace();
            callPreloadFailedEvent(4003, "third party appSecret is null");
            return;
        }
        // The SDK and its listener are built once per object; later preloads only call loadAd
        // again.
        if (mAdxAdNativeSDK == null) {
            mAdxAdNativeSDK = new AdxAdNativeSDK();
            mAdxAdNativeSDK.init(getContext(), mAppKey, mThirdPartyBlockId, new InterstitialAdEventListener() {
                @Override
                public void onAdShow(String blockId, String eCpmType) {
                    LogUtil.d(TAG, "onAdShow");
                }

                @Override
                public void onAdClick(String blockId) {
                    LogUtil.d(TAG, "onAdClick");
                }

                @Override
                public void onAdClose(String blockId){
                    LogUtil.d(TAG, "onAdClose");
                }

                @Override
                public void onAdFailed(String blockId, ValretixAdsError valretixAdsError, String errorMessage) {
                    LogUtil.d(TAG, "onAdFailed:"+errorMessage);
                    // The status becomes 4 and ad stays false, so no ready event can follow from
                    // this load.
                    mStatusCode = 4;
                    callLoadFailedEvent(1800, errorMessage);
                }

                @Override
                public void onCacheReady(String blockId) {
                    LogUtil.d(TAG, "onCacheReady");
                    // Copies the cached ad stored for mThirdPartyBlockId under "Valretix". Only the
                    // first image is used, so imageUrl must hold at least one entry.
                    mNativeAdBeanPro = NativeCacheManager.getInstance().getNativeCache(mThirdPartyBlockId, AdxAdNativeSDK.PLATFORM);

                    if (mNativeAdBean == null){
                        mNativeAdBean = new NativeAdBean();
                    }

                    mNativeAdBean.platformName = NAME;
                    mNativeAdBean.desc = mNativeAdBeanPro.desc;
                    mNativeAdBean.iconUrl = mNativeAdBeanPro.iconUrl;
                    mNativeAdBean.imageUrl = mNativeAdBeanPro.imageUrl.get(0);
                    mNativeAdBean.title = mNativeAdBeanPro.title;
                    mScore = String.valueOf(mNativeAdBeanPro.score);
                    mAction = mNativeAdBeanPro.actionText;
                    // Set "ad" before checking "html", after the copy, so a show on the ready event
                    // finds the ad. If the HTML is not there yet, the download callback raises the
                    // ready event instead.
                    ad = true;
                    if (html) {
                        mStatusCode = 2;
                        callAdEvent(2);
                    }
                }
            });


        }
        mAdxAdNativeSDK.loadAd();

        // The existence check and the download target use getFileAllNameByUrl, while mHtmlPath,
        // which goes to the page, uses getFileNameByUrl; both sit under AD_HTML_ROOT_PATH.
        File htmlFolder = new File(ValretixAdsConfig.AD_HTML_ROOT_PATH+ IdsUtil.getFileAllNameByUrl(mHtmlUrl));
        mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH+ IdsUtil.getFileNameByUrl(mHtmlUrl);
        // A package already on disk is unpacked again and marks html ready at once, without a
        // download.
        if(htmlFolder.exists()){
            html = true;
            IdsUtil.gunzip(mHtmlUrl);
            if(ad){
                mStatusCode = 2;
                callAdEvent(2);
            }
        }
        else {
            // The download goes to the same path the existence check uses, so a later preload
            // finds it and skips the download.
            HttpHelper.getInstance().rangeDownload(mHtmlUrl, ValretixAdsConfig.AD_HTML_ROOT_PATH
                    + IdsUtil.getFileAllNameByUrl(mHtmlUrl), new DownloadListener() {
                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onDownloadProcess(double progress, long total) {
                }

                @Override
                public void onDownloadCompleted() {
                    LogUtil.d(TAG, "onDownloadCompleted");
                    // Same steps as the on-disk branch, run when the download ends.
                    html = true;
                    IdsUtil.gunzip(mHtmlUrl);
                    if(ad){
                        mStatusCode = 2;
                        callAdEvent(2);
                    }
                }

                @Override
                public void onDownloadFailed(String msg) {
                    LogUtil.d(TAG, "onDownloadFailed: "+msg);
                    // Reports a load failure but leaves mStatusCode at 1 and html false.
                    callLoadFailedEvent(1800, msg);
                }
            });
        }
    }

    @Override
    public void show() {
        // Cleared again so a reward from an earlier show cannot carry over.
        isReward = false;
        LogUtil.i(TAG, "Valretix_YS show: " + mMediaBlockId);
        // mNativeAdBean exists only after onCacheReady has run, so show must follow a ready event.
        mNativeAdBean.ourBlockId=mMediaBlockId;
        // 4100 is reported here and again when the video starts.
        report(4100);
        NativeCustomBean nativeCustomBean = new NativeCustomBean(mMediaBlockId, mNativeAdBean, mHtmlPath
                , mTime,mScore,mAction);


        // The manager singleton keeps this listener and replaces any earlier one.
        VideoNativeManager.getInstance().showAd(getContext(), nativeCustomBean, new VideoEventListener() {
            @Override
            public void onVideoStarted(String blockId,  String adxSessionId) {
                LogUtil.d(TAG, "onVideoStarted");
                mStatusCode = 3;
                report(4100);
                callAdEvent(4);
            }

            @Override
            public void onVideoFinished(String blockId) {
                LogUtil.d(TAG, "onVideoFinished:"+isReward);
                // Clearing both flags means no ready event fires until another preload sets both
                // again; the status is not changed here.
                ad=false;
                html=false;
                callReward(isReward);
                callAdEvent(16);
            }

            @Override
            public void onVideoClicked(String blockId) {
                LogUtil.d(TAG, "onVideoClicked");
                // The click goes to the SDK only if a live activity is not finishing; event 8 is
                // raised either way.
                Activity activity = VideoNativeManager.getInstance().getActivity();
                if(mAdxAdNativeSDK != null && activity != null && !activity.isFinishing()){
                    mAdxAdNativeSDK.onAdClick(activity,mNativeAdBeanPro);
                }
                callAdEvent(8);

            }

            @Override
            public void onPlayFailed(String blockId) {
                LogUtil.d(TAG, "onPlayFailed");
                // The status is left unchanged, and no unlock is done here, unlike the
                // play-failure path in ValretixVideo.
                callShowFailedEvent(2600, "unknown why play failed");

            }

            @Override
            public void onReward(String adxSessionId, boolean reward) {
                LogUtil.d(TAG, "onVideoFinished:"+reward);
                // Any reward callback sets isReward to true, whatever the reward argument holds.
                isReward=true;
            }

            @Override
            public void onAdLoaded(String adxSessionId) {
            }

            @Override
            public void onAdLoadFailed(String adxSessionId, ValretixAdsError error, String message) {
            }

            @Override
            public void onUnlockPlatform(int platformId) {
            }
        });
    }

}
