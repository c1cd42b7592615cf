package com.valretix.ads.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.openapi.MGNativeAd;

import java.util.List;

/**
 * One native ad's material, laid out by the app.
 */
public interface NativeData {
    List<String> getImageUrlList();

    String getImageUrl();

    String getIconUrl();

    String getTitle();

    String getDescription();

    int getAdType();

    Bitmap getAdLogo();

    String getActionText();

    /**
     * Registers the app's views of this ad; its show, click, close and show failure reach the
     * callback.
     */
    void bindAdToView(ViewGroup container, List<View> clickViewList, List<View> creativeViewList,
                      MGNativeAd.NativeAdInteractCallback callback);

    void release();
}
