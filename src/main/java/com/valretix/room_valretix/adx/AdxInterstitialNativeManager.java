/*
 * Shows a native ad's template page as an interstitial over the activity's window. TemplatePage
 * builds the page and turns the page's calls into show, click and close for the listener. Close
 * removes the page from the window; a template without index.html is reported through onAdFailed
 * and nothing is shown.
 */
package com.valretix.room_valretix.adx;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.listener.InterstitialAdEventListener;

import java.lang.ref.WeakReference;

/**
 * Shows a native ad's template page over the activity, as an interstitial, and hands the page's
 * show, click and close to the listener.
 */
public class AdxInterstitialNativeManager {
    /**
     * Error code given to onAdFailed when the template folder has no index page.
     */
    public static final int ERROR_NO_TEMPLATE = 4;
    private static final AdxInterstitialNativeManager sInstance = new AdxInterstitialNativeManager();

    /**
     * Weak, so the manager does not keep a finished activity alive.
     */
    private WeakReference<Activity> mActivity;

    public static AdxInterstitialNativeManager getInstance() {
        return sInstance;
    }

    public void showAd(Activity activity, NativeCustomBean bean, final InterstitialAdEventListener listener) {
        mActivity = new WeakReference<>(activity);
        final String blockId = bean.getBlockId();
        final ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        // A one-element array lets onClose reach the page, which exists only after create returns
        // the view the callbacks belong to.
        final WebView[] page = new WebView[1];
        page[0] = TemplatePage.create(activity, bean, new TemplatePage.Listener() {
            @Override
            public void onShow() {
                listener.onAdShow(blockId, "");
            }

            @Override
            public void onClick() {
                listener.onAdClick(blockId);
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onClose() {
                window.removeView(page[0]);
                listener.onAdClose(blockId);
            }
        });
        // Create returns null when there is no index.html; the listener hears of it and the window
        // is left untouched.
        if (page[0] == null) {
            String message = "template has no " + TemplatePage.NAME_HTML_INDEX + ": " + bean.getHtmlPath();
            listener.onAdFailed(blockId, new ValretixAdsError(ERROR_NO_TEMPLATE, message), message);
            return;
        }
        window.addView(page[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The activity the ad shows over, or null once it is gone. */
    public Activity getActivity() {
        return mActivity == null ? null : mActivity.get();
    }
}
