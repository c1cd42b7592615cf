package com.valretix.adutil.network;

import android.net.Uri;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.parse.AdData;

/**
 * Reports an ad's event to the exchange. Event types: 05 show, 06 click, 07 video end, 08 reward,
 * 09 replay, 10 browser jump, 11 in-app browser jump, 12 market jump.
 */
public final class AdxReportHelper {
    private AdxReportHelper() {
    }

    public static void report(AdData.AdInfo adInfo, String blockId, String eventType) {
        ReportHelper.getInstance().reportToDsp(Uri.parse(ValretixAdsConfig.ADX_URL).buildUpon()
                .appendPath("report")
                .appendQueryParameter("event", eventType)
                .appendQueryParameter("blockId", blockId)
                .appendQueryParameter("adId", adInfo.getBasicInfo().getAdId())
                .build().toString());
    }
}
