/*
 * Stand-in for the QYS ad SDK: only the members the QYS adapters call. No ad service is reached;
 * adstub.StubAds gives the shared stand-in behaviour.
 */
package com.quys.libs.open;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.StubAds;

/** Loads straight into the app's container, and dismisses itself 5 s after it shows. */
public class QYSplashAd extends QYAd {
    public QYSplashAd(Context context, String mediaId, String slotId) {
        super(context, mediaId, slotId);
    }

    public void load(final ViewGroup container, final QYSplashListener listener) {
        load(new StubAds.LoadResult() {
            @Override
            public void onLoaded() {
                final View[] ad = new View[1];
                ad[0] = placeholder("Splash", new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdReady();
                        StubAds.after(StubAds.PLAY_MILLIS, new Runnable() {
                            @Override
                            public void run() {
                                container.removeView(ad[0]);
                                listener.onAdDismissed();
                            }
                        });
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }, null);
                container.addView(ad[0]);
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onAdError(code, message);
            }
        });
    }
}
