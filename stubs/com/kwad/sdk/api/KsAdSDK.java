/*
 * Stand-in for the Kuaishou ad SDK: only the members the Kuaishou adapters call. No ad service is
 * reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public final class KsAdSDK {
    private static KsLoadManager sLoadManager;

    private KsAdSDK() {
    }

    /** Starts the SDK; an app id is needed. */
    public static boolean init(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        sLoadManager = new KsLoadManager();
        return true;
    }

    /** Null until init succeeded. */
    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
