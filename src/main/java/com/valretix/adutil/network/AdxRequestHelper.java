/*
 * Builds the exchange's "ad" URL with the type and app key, then fetches and parses it on the
 * shared general executor. The outcome is posted back to the main thread. Each request calls
 * exactly one of onAd or onFailed, and an answer with no ads counts as a failure, so onAd always
 * gets a non-empty list.
 */
package com.valretix.adutil.network;

import android.net.Uri;

import com.valretix.ValretixAdsError;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.common.utils.ThreadPoolExecutorManager;
import com.valretix.core.helper.MainThreadScheduler;

import org.json.JSONObject;

/**
 * Asks the exchange (ValretixAdsConfig.ADX_URL) for an ad of a type: video, interstitial or
 * native. The answer comes on the main thread.
 */
public final class AdxRequestHelper {
    private static final String TAG = "ValretixAds_AdxRequestHelper";
    public static final int ERROR_REQUEST = 1;
    public static final int ERROR_NO_AD = 2;
    public static final int ERROR_DOWNLOAD = 3;

    public interface Callback {
        /** The answer holds at least one ad. */
        void onAd(AdData data);

        void onFailed(ValretixAdsError error);
    }

    private AdxRequestHelper() {
    }

    public static void request(String type, String appKey, final Callback callback) {
        final String url = Uri.parse(ValretixAdsConfig.ADX_URL).buildUpon().appendPath("ad")
                .appendQueryParameter("type", type).appendQueryParameter("appKey", appKey).build().toString();
        ThreadPoolExecutorManager.getInstance().getGeneralExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AdData answer = null;
                ValretixAdsError error = null;
                // Any exception, whether from the HTTP GET, the JSON text or parsing, becomes
                // ERROR_REQUEST; an empty ad list becomes ERROR_NO_AD.
                try {
                    answer = AdData.parse(new JSONObject(HttpHelper.getInstance().get(url)));
                    if (answer.getAdInfos().isEmpty()) {
                        error = new ValretixAdsError(ERROR_NO_AD, "the exchange has no ad");
                    }
                } catch (Exception e) {
                    error = new ValretixAdsError(ERROR_REQUEST, "ad request failed: " + e);
                }
                // Copied into finals so the main-thread Runnable can capture them.
                final AdData data = answer;
                final ValretixAdsError failure = error;
                MainThreadScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onAd(data);
                        } else {
                            // Failures are logged with the full request URL before the callback
                            // hears them.
                            LogUtil.e(TAG, url + ": " + failure);
                            callback.onFailed(failure);
                        }
                    }
                });
            }
        });
    }
}
