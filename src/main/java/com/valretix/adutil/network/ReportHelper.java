/*
 * Sends tracking URLs as fire-and-forget GETs, one executor task per URL, so one slow or failing
 * URL does not hold up the others. A failure, including any non-200 answer, is logged as a warning
 * and not retried, and the body is discarded.
 */
package com.valretix.adutil.network;

import com.valretix.commom.utils.LogUtil;
import com.valretix.common.utils.ThreadPoolExecutorManager;

import java.io.IOException;
import java.util.List;

/**
 * Calls tracking URLs, each with a GET off the main thread.
 */
public class ReportHelper {
    private static final String TAG = "ValretixAds_ReportHelper";
    private static final ReportHelper sInstance = new ReportHelper();

    public static ReportHelper getInstance() {
        return sInstance;
    }

    /**
     * An empty list sends nothing.
     */
    public void reportToDsp(List<String> urls) {
        for (String url : urls) {
            reportToDsp(url);
        }
    }

    public void reportToDsp(final String url) {
        ThreadPoolExecutorManager.getInstance().getGeneralExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpHelper.getInstance().get(url);
                    LogUtil.d(TAG, "reported " + url);
                } catch (IOException e) {
                    LogUtil.w(TAG, "report " + url + " failed: " + e.getMessage());
                }
            }
        });
    }
}
