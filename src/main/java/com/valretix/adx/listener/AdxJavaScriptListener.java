package com.valretix.adx.listener;

/**
 * The template page's calls to the app.
 */
public interface AdxJavaScriptListener {
    void onVideoReplay();

    void onDownloadClick();

    void onAdClose();
}
