/*
 * Keeps one ad at a time in a process-wide instance that every caller shares: init sets the app
 * key and listener, loadAd fills the ad fields, and showAd reads them, so init must come before
 * loadAd and showAd needs a finished load. The ad info and image path change only when a download
 * completes, while mCacheReady goes false at every new load or show. Failures of the request and
 * of the image download both go to the listener's onAdFailed.
 */
package com.valretix.room_valretix.adx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.network.AdxRequestHelper;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.DensityUtil;
import com.valretix.commom.utils.IdsUtil;
import com.valretix.commom.utils.LogUtil;
import com.valretix.common.utils.ResourceUtil;
import com.valretix.core.cache.CacheManager;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.room_valretix.platform.interstitial.TouchableLayout;

/**
 * The exchange's interstitial: loadAd asks the exchange for an interstitial and downloads its
 * image; showAd lays the image over the activity in a TouchableLayout with a close control. A tap
 * reports the click, with the touch position, to the exchange and the ad's tracking URLs, then
 * opens the ad's target.
 */
public class AdxAdInterstitialSDK {
    private static final String TAG = "ValretixAds_AdxAdInterstitialSDK";
    /**
     * Size of the close control in dp, turned into pixels for the current screen when the ad is
     * shown.
     */
    private static final int CLOSE_SIZE_DP = 28;
    /**
     * Single instance, so a second init or loadAd replaces the listener or ad of any earlier
     * caller.
     */
    private static final AdxAdInterstitialSDK sInstance = new AdxAdInterstitialSDK();

    private String mAppKey;
    private InterstitialAdEventListener mListener;
    /**
     * Set only after the image has downloaded, so it stays the last finished ad even while a newer
     * request is in flight.
     */
    private AdData.AdInfo mAdInfo;
    private String mImagePath;
    /**
     * True from a finished image download until the next loadAd or showAd.
     */
    private boolean mCacheReady;

    public static AdxAdInterstitialSDK getInstance() {
        return sInstance;
    }

    /**
     * Must run before loadAd, which sends mAppKey and reports through mListener; a null listener
     * fails on the first callback.
     */
    public void init(Context context, String appKey, InterstitialAdEventListener listener) {
        mAppKey = appKey;
        mListener = listener;
        ValretixAdsConfig.init(context);
    }

    public boolean getCacheReady() {
        return mCacheReady;
    }

    public void loadAd() {
        // Cleared first so getCacheReady answers false while the new request runs, even if an
        // earlier ad was ready.
        mCacheReady = false;
        AdxRequestHelper.request("interstitial", mAppKey, new AdxRequestHelper.Callback() {
            @Override
            public void onAd(AdData data) {
                // Only the first ad of the answer is used.
                final AdData.AdInfo info = data.getAdInfos().get(0);
                String url = info.getExtraInfo().getImageUrl();
                // The file name comes from the URL, so the same image URL always maps to the same
                // local path.
                final String path = ValretixAdsConfig.AD_HTML_ROOT_PATH + "image/" + IdsUtil.getFileAllNameByUrl(url);
                HttpHelper.getInstance().rangeDownload(url, path, new DownloadListener() {
                    @Override
                    public void onDownloadStarted() {
                    }

                    @Override
                    public void onDownloadProcess(double progress, long total) {
                    }

                    @Override
                    public void onDownloadCompleted() {
                        mAdInfo = info;
                        mImagePath = path;
                        mCacheReady = true;
                        // The ad fields are set before the listener hears of it, so a showAd
                        // called from onCacheReady finds them filled.
                        mListener.onCacheReady(null);
                    }

                    @Override
                    public void onDownloadFailed(String message) {
                        // Resolves to the enclosing request callback's onFailed, so a download
                        // failure reaches the listener by the same path as a failed request.
                        onFailed(new ValretixAdsError(AdxRequestHelper.ERROR_DOWNLOAD, message));
                    }
                });
            }

            @Override
            public void onFailed(ValretixAdsError error) {
                mListener.onAdFailed(null, error, error.toString());
            }
        });
    }

    /** Shows the loaded ad over the activity; the ad is spent. */
    public void showAd(final Activity activity, final String blockId) {
        mCacheReady = false;
        // Captured so the click handler keeps this ad even if a later load replaces mAdInfo.
        final AdData.AdInfo info = mAdInfo;
        // The decor view is the parent, so the overlay covers the whole window, not just the
        // content view.
        final ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        final TouchableLayout layout = new TouchableLayout(activity);
        // Alpha 160 of 255 dims the activity behind the image.
        layout.setBackgroundColor(Color.argb(160, 0, 0, 0));

        ImageView image = new ImageView(activity);
        // BitmapFactory.decodeFile gives null for a missing or unreadable file, which leaves the
        // image view empty.
        image.setImageBitmap(BitmapFactory.decodeFile(mImagePath));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick(activity, info, blockId);
            }
        });
        layout.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView close = new ImageView(activity);
        close.setImageDrawable(ResourceUtil.getDrawableResource(activity, "adx_close.png"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close control is the only thing that removes the overlay; a click on the
                // image leaves it up.
                window.removeView(layout);
                mListener.onAdClose(blockId);
            }
        });
        int size = DensityUtil.dip2px(activity, CLOSE_SIZE_DP);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(size, size);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(close, closeParams);

        window.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Impressions go out only after the overlay has been added to the window.
        ReportHelper.getInstance().reportToDsp(info.getEventTraking().getReportDataShowUrls());
        AdxReportHelper.report(info, blockId, "05");
        mListener.onAdShow(blockId, "");
    }

    private void onAdClick(Activity activity, AdData.AdInfo info, String blockId) {
        ReportHelper.getInstance().reportToDsp(info.getEventTraking().getReportDataClickUrls());
        // The touch position is read back from CacheManager under TouchableLayout's keys; a
        // missing value goes out as the text "null" through String.valueOf.
        AdxReportHelper.report(info, blockId, "06",
                "x", String.valueOf(CacheManager.get().get(TouchableLayout.KEY_TOUCH_X)),
                "y", String.valueOf(CacheManager.get().get(TouchableLayout.KEY_TOUCH_Y)));
        mListener.onAdClick(blockId);
        // All three click reports are already sent, so the click counts even when nothing can open
        // the target.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getBasicInfo().getTargetUrl())));
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "can't open " + info.getBasicInfo().getTargetUrl() + ": " + e);
        }
    }
}
