/*
 * Stand-in for the Klevin ad SDK: only the members the Klein adapters call. No ad service is
 * reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.tencent.klevin;

import android.content.Context;

import com.tencent.klevin.listener.InitializationListener;

import adstub.StubAds;

/** Starts the SDK: an app id is needed. Its ads show in its own screen, started from this context. */
public final class KlevinManager {
    private static Context sContext;

    private KlevinManager() {
    }

    public static void init(Context context, KlevinConfig config, final InitializationListener listener) {
        sContext = context.getApplicationContext();
        StubAds.load(config.getAppId(), new StubAds.LoadResult() {
            @Override
            public void onLoaded() {
                listener.onSuccess();
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public static Context getContext() {
        return sContext;
    }
}
