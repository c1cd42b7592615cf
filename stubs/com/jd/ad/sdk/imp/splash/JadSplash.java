/*
 * Stand-in for the JD ad SDK (JadYun): only the members the JingDong adapters call. No ad service
 * is reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.jd.ad.sdk.imp.splash;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

import adstub.StubAds;

/** Once on screen, the splash dismisses itself after its skip time. */
public class JadSplash extends JadAd {
    public JadSplash(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    @Override
    protected View render() {
        View view = placeholder("Splash", false);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                long skip = mParams.getSkipTime() > 0 ? mParams.getSkipTime() * 1000L : StubAds.PLAY_MILLIS;
                StubAds.after(skip, new Runnable() {
                    @Override
                    public void run() {
                        destroy();
                        mListener.onAdDismissed();
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
