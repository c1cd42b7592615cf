/*
 * Stand-in for the JD ad SDK (JadYun): only the members the JingDong adapters call. No ad service
 * is reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.jd.ad.sdk;

import android.app.Application;
import android.util.Log;

public final class JadYunSdk {
    private JadYunSdk() {
    }

    public static void init(Application application, JadYunSdkConfig config) {
        Log.i("JadYunSdk", "init appId=" + config.getAppId() + " log=" + config.isEnableLog());
    }
}
