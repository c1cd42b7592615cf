/*
 * Builds a WebView for the template only if its index page is a file, enables JavaScript and
 * exposes a Bridge to the page, then loads the page from disk. When loading finishes, the ad's
 * texts and URLs are passed into the page's setAd function. The page's calls arrive on the Bridge
 * off the main thread and each is posted to the main thread before the listener sees it.
 */
package com.valretix.room_valretix.adx;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.core.helper.MainThreadScheduler;

import org.json.JSONObject;

import java.io.File;

/**
 * The unzipped HTML template of a native ad (its folder's index.html), filled from the ad's bean
 * once loaded: the page's setAd(title, desc, imageUrl, iconUrl, action, score, time). The page
 * calls window.ValretixNativeObject: show(), click(), reward() and close().
 */
final class TemplatePage {
    static final String NAME_HTML_INDEX = "index.html";

    interface Listener {
        void onShow();

        void onClick();

        void onReward();

        void onClose();
    }

    private TemplatePage() {
    }

    /** The page, or null where the template folder has no index.html. */
    static WebView create(Activity activity, final NativeCustomBean bean, Listener listener) {
        File index = new File(bean.getHtmlPath(), NAME_HTML_INDEX);
        // False for a missing path and for a directory, so either gives null.
        if (!index.isFile()) {
            return null;
        }
        WebView page = new WebView(activity);
        page.getSettings().setJavaScriptEnabled(true);
        // Named ValretixNativeObject, the object the page calls.
        page.addJavascriptInterface(new Bridge(listener), "ValretixNativeObject");
        page.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                NativeAdBean ad = bean.getBean();
                // JSONObject.quote turns each value into a quoted, escaped string literal, so a
                // title such as He said "hi" becomes "He said \"hi\"" and cannot break the call.
                view.loadUrl("javascript:setAd(" + JSONObject.quote(ad.title) + "," + JSONObject.quote(ad.desc)
                        + "," + JSONObject.quote(ad.imageUrl) + "," + JSONObject.quote(ad.iconUrl)
                        + "," + JSONObject.quote(bean.getAction()) + "," + JSONObject.quote(bean.getScore())
                        + "," + JSONObject.quote(bean.getTime()) + ")");
            }
        });
        // Loaded from the local file through a file URL.
        page.loadUrl("file://" + index.getPath());
        return page;
    }

    /** What the page calls; each call reaches the listener on the main thread. */
    public static class Bridge {
        private final Listener mListener;

        Bridge(Listener listener) {
            mListener = listener;
        }

        @JavascriptInterface
        public void show() {
            MainThreadScheduler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onShow();
                }
            });
        }

        @JavascriptInterface
        public void click() {
            MainThreadScheduler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onClick();
                }
            });
        }

        @JavascriptInterface
        public void reward() {
            MainThreadScheduler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onReward();
                }
            });
        }

        @JavascriptInterface
        public void close() {
            MainThreadScheduler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onClose();
                }
            });
        }
    }
}
