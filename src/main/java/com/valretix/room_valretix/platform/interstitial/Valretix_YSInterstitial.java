/*
 * Builds a templated interstitial from a native ad and a downloaded HTML template. preload reads
 * the template time and URL from mAppSecret as JSON, starts a native load through AdxAdNativeSDK,
 * and then fetches the template or reuses a file already on disk. The ad and html flags track the
 * two halves, and the one that finishes second sets status 2 and reports readiness. show wraps the
 * stored ad fields, template path, time, score and action text in a NativeCustomBean for
 * AdxInterstitialNativeManager. Its callbacks pass exposure, click and close back to the native
 * SDK and emit base-class events.
 */
package com.valretix.room_valretix.platform.interstitial;

import android.app.Activity;
import android.text.TextUtils;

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
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.room_valretix.adx.AdxInterstitialNativeManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：Valretix 优选插屏
 * 包名: com.valretix.room_valretix.platform.interstitial
 */
public class Valretix_YSInterstitial extends BaseInsertPlatform {

	public static final String NAME = "Valretix_YS";

	public static final String VERSION = "6.0.0.0";

	public static final String CLASS_NAME = "com.valretix.platform.interstitial.Valretix_YSInterstitial";

	private static final String TAG = "ValretixAds_Valretix_YSInterstitial";

	private int mStatusCode = 0;// 广告最终状态码

	private String mTime = ""; //模版的更新时间

	private String mHtmlUrl = ""; //模版的下载地址

    private  AdxAdNativeSDK mAdxAdNativeSDK; //广告源

    private  NativeAdBean mNativeAdBean;

    /**
     * Built from IdsUtil.getFileNameByUrl, while the file that is checked and downloaded uses
     * getFileAllNameByUrl; show passes this path to the ad page.
     */
    private String mHtmlPath = "";

    /**
     * mScore and mAction are filled in onCacheReady, together with mNativeAdBean, and are passed
     * into the NativeCustomBean at show time.
     */
    private String mScore = "";

    private String mAction = "";

    private boolean html = false;  //模版是否下载好

    /**
     * Set in onCacheReady once the native fields are copied; onAdShow clears it together with
     * html.
     */
    private boolean ad = false;

    /**
     * Kept so the show callbacks can report exposure, click and close for the same native ad the
     * page displays.
     */
    private NativeAdBeanPro mNativeAdBeanPro;


	@Override
	public void init(String uniqueKey, String appKey, String appSecret, String thirdPartyBlockId, int valretixAdType, boolean isCache, boolean isDebug) {
		// 优选插屏不上报预加载数据
		cancelAutoReport(2);

		super.init(uniqueKey, appKey, appSecret, thirdPartyBlockId, valretixAdType, isCache, isDebug);
	}

	@Override
	public void preload() {
		LogUtil.i(TAG, "Valretix_YSInterstitial preload: " + mUniqueKey);
		// An empty secret fails with 4003 before any parsing, and mStatusCode keeps whatever value
		// it had.
		if (TextUtils.isEmpty(mAppSecret)) {
			LogUtil.e(TAG, "Preload failure, Valretix app secret is empty, please check the server config.");

			callPreloadFailedEvent(4003, "third party appSecret is null");
			return;
		}

		try {
			// mAppSecret must be a JSON object with string entries "time" and "htmlUrl"; if either
			// key is missing, getString throws and the preload fails with 4002.
			JSONObject object = new JSONObject(mAppSecret);
			mTime = object.getString("time");
            mHtmlUrl = object.getString("htmlUrl");
		} catch (JSONException e) {
			e.printStackTrace();
			callPreloadFailedEvent(4002, "fail to parse app secret");
			return;
		}

		// Only this early failure also sets status 4; the two checks above it leave mStatusCode
		// unchanged.
		if (TextUtils.isEmpty(mHtmlUrl)) {
			mStatusCode = 4;
			LogUtil.e(TAG, "Preload failure, mHtmlUrl is empty, the server config may be error.");
			callPreloadFailedEvent(4012, "url for ad invalid");
			return;
		}

        //广告初始化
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
                public void onAdClose(String blockId) {
                    LogUtil.d(TAG, "onAdClose");
                }

                @Override
                public void onAdFailed(String blockId, ValretixAdsError valretixAdsError, String error) {
                    LogUtil.d(TAG, "onAdFailed:"+error);
                    // A native load failure always counts as load failure 1800 here, whether or
                    // not show was requested.
                    mStatusCode = 4;
                    callLoadFailedEvent(1800, error);
                }

                @Override
                public void onCacheReady(String blockId) {
                    LogUtil.d(TAG, "onCacheReady : " + blockId);
                    // Ad fields come from the native cache under the block id and "Valretix". Only
                    // the first image URL is kept, and mNativeAdBean is reused across loads.
                    mNativeAdBeanPro = NativeCacheManager.getInstance().getNativeCache(mThirdPartyBlockId, AdxAdNativeSDK.PLATFORM);
                    if(mNativeAdBean == null){
                        mNativeAdBean = new NativeAdBean();
                    }
                    mNativeAdBean.platformName = NAME;
                    mNativeAdBean.desc = mNativeAdBeanPro.desc;
                    mNativeAdBean.iconUrl = mNativeAdBeanPro.iconUrl;
                    mNativeAdBean.imageUrl = mNativeAdBeanPro.imageUrl.get(0);
                    mNativeAdBean.title = mNativeAdBeanPro.title;
                    mScore =  String.valueOf(mNativeAdBeanPro.score);
                    mAction = mNativeAdBeanPro.actionText;
                    // Readiness needs both ad and html to be true. Whichever of this callback and
                    // the template download comes second sends report(2) and event 2; here after
                    // the copy, so a show on the ready event finds the ad.
                    ad = true;
                    if ( html ){
                        mStatusCode = 2;
                        report(2);
                        callAdEvent(2);
                    }

                }
            });
        }
        // The ad load is started before the template step, so the two finish in either order; that
        // is why both completion paths check the other flag.
        mAdxAdNativeSDK.loadAd();
        //模版的下载
        obtainHtmlTemplate();
    }

    private void obtainHtmlTemplate() {

        String fileName = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileAllNameByUrl(mHtmlUrl);
        File file = new File(fileName);

        mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + IdsUtil.getFileNameByUrl(mHtmlUrl);
        // An existing file is used at once inside preload. ad is true here only if onCacheReady
        // has already run, and then this branch sets status 2 and sends report(2) but no ad event.
        if(file.exists()){   //模版下载过
            html = true;
            // gunzip runs on each preload with the template on disk, as well as after a fresh
            // download.
            IdsUtil.gunzip(mHtmlUrl);
            if ( ad ){
                mStatusCode = 2;
                report(2);
            }
        }else{   //模版还没有下载过
            //下载广告模版
            HttpHelper.getInstance().rangeDownload(mHtmlUrl, fileName, new DownloadListener() {
                @Override
                public void onDownloadCompleted() {
                    LogUtil.d(TAG, "onDownloadCompleted");
                    html = true;
                    IdsUtil.gunzip(mHtmlUrl);
                    if ( ad ) {
                        mStatusCode = 2;
                        report(2);
                        callAdEvent(2);
                    }
                }

                // A failed download leaves html false and fails the load.
                @Override
                public void onDownloadFailed(String url) {
                    // html stays false, so a later onCacheReady cannot mark the ad ready; the
                    // failure is reported as 1800 with the URL as the message.
                    mStatusCode = 4;
                    callLoadFailedEvent(1800, url);
                }

                @Override
                public void onDownloadProcess(double progress, long total) {

                }

                @Override
                public void onDownloadStarted() {

                }
            });
        }
    }

    @Override
	public void show() {
		LogUtil.i(TAG, "Valretix_YSInterstitial show: " + mUniqueKey);
		// show does not check mStatusCode or the flags; it reports 4100 and builds the bean from
		// whatever the last onCacheReady stored.
		report(4100);

		// 打开自定义广告页面
        NativeCustomBean bean = new NativeCustomBean(mThirdPartyBlockId,mNativeAdBean,mHtmlPath, mTime,mScore,mAction);

        AdxInterstitialNativeManager.getInstance().showAd(getContext(), bean, new InterstitialAdEventListener() {
            @Override
            public void onAdShow(String blockId, String eCpmType) {
                LogUtil.d(TAG, "onAdShow");
                // The null check covers show before any preload, when no native SDK exists to
                // receive the exposure.
                if(mAdxAdNativeSDK != null){
                    mAdxAdNativeSDK.onAdExposure(mNativeAdBeanPro);
                }

                mStatusCode  = 3;
                // Clearing both flags means status can return to 2 only after the next preload
                // gets a new onCacheReady and runs the template step again.
                ad = false;
                html = false;
                callAdEvent(4);
            }

            @Override
            public void onAdClick(String blockId) {
                LogUtil.d(TAG, "onAdClick");

                // The click is passed to the native SDK only while the manager's activity exists
                // and is not finishing; event 8 is sent either way.
                Activity activity = AdxInterstitialNativeManager.getInstance().getActivity();
                if(mAdxAdNativeSDK != null  && activity != null && !activity.isFinishing()){
                    mAdxAdNativeSDK.onAdClick(activity,mNativeAdBeanPro);
                }

                callAdEvent(8);
            }

            @Override
            public void onAdClose(String blockId) {
                LogUtil.d(TAG, "onAdClose");
                if(mAdxAdNativeSDK != null){
                    mAdxAdNativeSDK.onAdClose(mNativeAdBeanPro);
                }
                callAdEvent(16);
            }

            @Override
            public void onCacheReady(String blockId) {

            }

            @Override
            public void onAdFailed(String blockId, ValretixAdsError valretixAdsError, String error) {
                mStatusCode = 4;
                // As with load errors, isCallShow from the base class picks show failure 2600
                // after a show request and load failure 1800 otherwise.
                if (isCallShow) {
                    callShowFailedEvent(2600, error);
                } else {
                    callLoadFailedEvent(1800, error);
                }
            }
        });
	}


	@Override
	public int getStatusCode(String unique) {
		LogUtil.i(TAG, "Valretix_YSInterstitial getStatusCode: " + mStatusCode);
		// Codes used here: 0 initial, 2 ready, 3 shown, 4 failed.
		return mStatusCode;
	}

	@Override
	public IPlatformSDKManager getPlatformSDKManager() {
		// 这里无需返回
		return null;
	}

	@Override
	public boolean isSDKInclude() {
		return true;
	}

	@Override
	public String getPlatformVersion() {
		return VERSION;
	}

	@Override
	public String getThirdPartyName() {
		return NAME;
	}
}
