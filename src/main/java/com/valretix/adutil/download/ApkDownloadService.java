/*
 * Takes the ad data from a start Intent and downloads the first ad's target URL into the app's
 * files under valretix/apk through HttpHelper.rangeDownload. When the download completes, it
 * starts the system installer for the file. Each start handles its own download and stops the
 * service with its own startId once that download ends, whether it succeeded or failed.
 */
package com.valretix.adutil.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.HttpHelper;
import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.IdsUtil;
import com.valretix.commom.utils.LogUtil;

import java.io.File;

/**
 * Downloads the APK of the ad in the "extra_ad_data" extra (its target URL), then opens it for
 * install.
 */
public class ApkDownloadService extends Service {
    private static final String TAG = "ValretixAds_ApkDownloadService";
    public static final String EXTRA_AD_DATA = "extra_ad_data";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null Intent or a missing extra gives null here, and the service stops at once.
        AdData data = intent == null ? null : (AdData) intent.getSerializableExtra(EXTRA_AD_DATA);
        if (data == null || data.getAdInfos().isEmpty()) {
            // stopSelf(startId) stops the service only if no later start has come in, so a newer
            // download keeps it alive.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Only the first ad of the answer is downloaded.
        String url = data.getAdInfos().get(0).getBasicInfo().getTargetUrl();
        final File apk = new File(new File(getFilesDir(), "valretix/apk"), IdsUtil.getFileAllNameByUrl(url));
        LogUtil.i(TAG, "download " + url + " to " + apk);
        HttpHelper.getInstance().rangeDownload(url, apk.getPath(), new DownloadListener() {
            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onDownloadProcess(double progress, long total) {
            }

            @Override
            public void onDownloadCompleted() {
                // This runs on the main thread, as DownloadListener promises. If the installer
                // cannot be started, for example because no app handles the APK type, the error is
                // logged and the service still stops.
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(install);
                } catch (RuntimeException e) {
                    LogUtil.e(TAG, "can't open " + apk + " for install: " + e);
                }
                stopSelf(startId);
            }

            @Override
            public void onDownloadFailed(String message) {
                LogUtil.e(TAG, "download failed: " + message);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
