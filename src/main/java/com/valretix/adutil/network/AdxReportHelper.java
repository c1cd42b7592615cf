package com.valretix.adutil.network;

import android.net.Uri;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.parse.AdData;

/**
 * Reports an ad's event to the exchange. Event types: 05 show, 06 click, 07 video end, 08 reward,
 * 09 replay, 10 browser jump, 11 in-app browser jump, 12 market jump, 13 close.
 */
public final class AdxReportHelper {
    private AdxReportHelper() {
    }

    /**
     * @param extra more query parameters, as name, value, name, value...
     */
    public static void report(AdData.AdInfo adInfo, String blockId, String eventType, String... extra) {
        Uri.Builder url = Uri.parse(ValretixAdsConfig.ADX_URL).buildUpon()
                .appendPath("report")
                .appendQueryParameter("event", eventType)
                .appendQueryParameter("blockId", blockId)
                .appendQueryParameter("adId", adInfo.getBasicInfo().getAdId());
        for (int i = 0; i + 1 < extra.length; i += 2) {
            url.appendQueryParameter(extra[i], extra[i + 1]);
        }
        ReportHelper.getInstance().reportToDsp(url.build().toString());
    }
}
