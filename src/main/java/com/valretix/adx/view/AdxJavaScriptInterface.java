/*
 * Exposes replay, download and close to a WebView page and forwards each call to the
 * AdxJavaScriptListener. WebView calls these methods on its own background thread, so each one
 * hops to the UI thread before the listener runs, since the listener may change views.
 */
package com.valretix.adx.view;

import android.webkit.JavascriptInterface;

import com.valretix.adx.listener.AdxJavaScriptListener;
import com.valretix.core.helper.MainThreadScheduler;

/**
 * The object the template page calls (window.ValretixNativeObject): replay(), download() and
 * close(). Each call is handed to the listener on the main thread.
 */
public class AdxJavaScriptInterface {
    private final AdxJavaScriptListener mListener;

    public AdxJavaScriptInterface(AdxJavaScriptListener listener) {
        mListener = listener;
    }

    /**
     * Returns at once; the listener runs later, so the page gets no result back.
     */
    @JavascriptInterface
    public void replay() {
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onVideoReplay();
            }
        });
    }

    @JavascriptInterface
    public void download() {
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onDownloadClick();
            }
        });
    }

    @JavascriptInterface
    public void close() {
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onAdClose();
            }
        });
    }
}
