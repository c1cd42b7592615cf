/*
 * Turns the server's reply to a log upload into exactly one call on an UploadCallback, except when
 * the server code is nonzero. onSuccess carries the log level, upload count and interval parsed
 * from an SDKReportLogCgiResponse, and onError carries a negative code. The callback may be null,
 * so every call on it is guarded.
 */
package com.tencent.klevin.fulllink;

import android.util.Log;

import com.tencent.klevin.network.ResponseCallback;
import com.tencent.klevin.network.model.Request;
import com.tencent.klevin.network.model.Response;
import com.tencent.klevin.protocol.logreport.nano.Logreport;

final class FullLinkLogUploader implements ResponseCallback {

    final FullLinkLogReporter.UploadCallback callback;

    FullLinkLogUploader(FullLinkLogReporter.UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Request request, Response response) {
        try {
            byte[] respData = response.readBytes();
            // With an AbstractResponse, readBytes gives null for any status other than 200 or for
            // a failed read, so the status code is logged to separate the two.
            if (respData == null) {
                Log.e("KLEVINSDK_FullLink", "FullLinkLogUploader respData is null, code: " + response.getStatusCode());
                if (callback != null) {
                    callback.onError(-3, "response data is null");
                }
                return;
            }
            Logreport.SDKReportLogCgiResponse sdkReportLogCgiResponse = Logreport.SDKReportLogCgiResponse.parseFrom(respData);
            if (sdkReportLogCgiResponse == null) {
                Log.e("KLEVINSDK_FullLink", "FullLinkLogUploader code: " + response.getStatusCode());
                if (callback != null) {
                    callback.onError(-2, "response body is null");
                }
                return;
            }
            // A nonzero server code is logged and the method returns without reaching the
            // callback.
            if (sdkReportLogCgiResponse.code != 0) {
                Log.e("KLEVINSDK_FullLink", "FullLinkLogUploader code: " + sdkReportLogCgiResponse.code);
                return;
            }
            if (callback != null) {
                callback.onSuccess(sdkReportLogCgiResponse.logLevel, sdkReportLogCgiResponse.uploadNum, sdkReportLogCgiResponse.intervalTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Code -1 covers parse failures and other exceptions here, and transport failures in
            // onFailure; -3 and -2 each mark one specific empty result.
            if (callback != null) {
                callback.onError(-1, e.toString());
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        if (callback != null) {
            callback.onError(-1, exception.toString());
        }
    }

}
