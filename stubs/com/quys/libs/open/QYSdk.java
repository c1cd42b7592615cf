/*
 * Stand-in for the QYS ad SDK: only the members the QYS adapters call. No ad service is reached;
 * adstub.StubAds gives the shared stand-in behaviour.
 */
package com.quys.libs.open;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public final class QYSdk {
    private QYSdk() {
    }

    /** Starts the SDK; an app id is needed. */
    public static boolean init(Context context, String appId) {
        Log.i("QYSdk", "init appId=" + appId);
        return !TextUtils.isEmpty(appId);
    }
}
