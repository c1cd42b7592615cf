/*
 * Loads one native ad from the exchange for a block and reports what the app does with it. init
 * must come first, because loadAd reads the app key, block id and listener that init stores. A
 * loaded ad goes into the shared cache, where getNativeCache(blockId, PLATFORM) returns it. The
 * bean passed to each report method carries the AdInfo that the reports use.
 */
package com.valretix.adx;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeCacheManager;
import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.network.AdxRequestHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;

/**
 * The exchange's native ads for one block: loadAd keeps the ad in NativeCacheManager under the
 * block id and "Valretix"; the on* calls report the ad's events to the exchange and its tracking
 * URLs.
 */
public class AdxAdNativeSDK {
    private static final String TAG = "ValretixAds_AdxAdNativeSDK";
    public static final String PLATFORM = "Valretix";

    private String mAppKey;
    private String mBlockId;
    private InterstitialAdEventListener mListener;

    public void init(Activity activity, String appKey, String blockId, InterstitialAdEventListener listener) {
        mAppKey = appKey;
        mBlockId = blockId;
        mListener = listener;
        // Sets the folders for downloaded videos and templates under the activity's files
        // directory.
        ValretixAdsConfig.init(activity);
    }

    public void loadAd() {
        AdxRequestHelper.request("native", mAppKey, new AdxRequestHelper.Callback() {
            @Override
            public void onAd(AdData data) {
                // Only the first ad of the answer is kept, and it replaces any ad cached earlier
                // for the block.
                NativeCacheManager.getInstance().putNativeCache(mBlockId, PLATFORM,
                        NativeAdBeanPro.from(data.getAdInfos().get(0)));
                mListener.onCacheReady(mBlockId);
            }

            @Override
            public void onFailed(ValretixAdsError error) {
                mListener.onAdFailed(mBlockId, error, error.toString());
            }
        });
    }

    public void onAdExposure(NativeAdBeanPro bean) {
        ReportHelper.getInstance().reportToDsp(bean.adInfo.getEventTraking().getReportDataShowUrls());
        AdxReportHelper.report(bean.adInfo, mBlockId, "05");
    }

    /** Reports the click and opens the ad's target. */
    public void onAdClick(Activity activity, NativeAdBeanPro bean) {
        // Click tracking URLs and exchange event 06 are sent before the target is opened, so a
        // click whose target cannot open is still reported.
        ReportHelper.getInstance().reportToDsp(bean.adInfo.getEventTraking().getReportDataClickUrls());
        AdxReportHelper.report(bean.adInfo, mBlockId, "06");
        String target = bean.adInfo.getBasicInfo().getTargetUrl();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "can't open " + target + ": " + e);
        }
    }

    public void onAdClose(NativeAdBeanPro bean) {
        // Closing reports only exchange event 13; no tracking URLs are called.
        AdxReportHelper.report(bean.adInfo, mBlockId, "13");
    }
}
