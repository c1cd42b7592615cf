/*
 * Stand-in for the Klevin ad SDK: only the members the Klein adapters call. No ad service is
 * reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.tencent.klevin.KlevinManager;

import adstub.StubAds;

/**
 * What the Klevin ads share: show() takes no activity, so each ad shows in the SDK's own screen
 * (KlevinAd.Screen, declared by the app), which finishes when the ad ends.
 */
public abstract class KlevinAd {
    static final int COLOR = Color.rgb(21, 101, 192);

    private static KlevinAd sShowing;
    private Activity mScreen;
    boolean mClosed;

    private final String mKind;
    private final String mButton;

    KlevinAd(String kind, String button) {
        mKind = kind;
        mButton = button;
    }

    abstract void onShow();

    abstract void onClick();

    /** The placeholder's button: "Close", or a splash's "Skip". */
    abstract void onButton();

    void show() {
        mClosed = false;
        sShowing = this;
        KlevinManager.getContext().startActivity(new Intent(KlevinManager.getContext(), Screen.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Ends the ad: its screen finishes. */
    void close() {
        mClosed = true;
        if (mScreen != null) {
            mScreen.finish();
        }
    }

    public static class Screen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final KlevinAd ad = sShowing;
            ad.mScreen = this;
            setContentView(StubAds.placeholder(this, "Klein " + ad.mKind, COLOR, new Runnable() {
                @Override
                public void run() {
                    ad.onShow();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    ad.onClick();
                }
            }, ad.mButton, new Runnable() {
                @Override
                public void run() {
                    ad.close();
                    ad.onButton();
                }
            }));
        }
    }
}
