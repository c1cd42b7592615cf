/*
 * Stand-in for the JD ad SDK (JadYun): only the members the JingDong adapters call. No ad service
 * is reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.jd.ad.sdk.core.an;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * A loaded native ad. The app's container counts as shown once on screen; a tap on a click view
 * (the container where none is given) is a click, a tap on a close view a close.
 */
public class JadNativeAd {
    private final List<JadMaterialData> mData;
    private ViewGroup mContainer;

    public JadNativeAd(List<JadMaterialData> data) {
        mData = data;
    }

    public List<JadMaterialData> getDataList() {
        return mData;
    }

    public void registerNativeView(Context context, ViewGroup container, List<View> clickViews, List<View> closeViews,
                                   final JadNativeAdInteractionListener listener) {
        mContainer = container;
        List<View> clicks = clickViews == null || clickViews.isEmpty() ? Collections.<View>singletonList(container) : clickViews;
        for (View view : clicks) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.nativeAdDidClick(JadNativeAd.this, v);
                }
            });
        }
        for (View view : closeViews == null ? Collections.<View>emptyList() : closeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.nativeAdDidClose(JadNativeAd.this, v);
                }
            });
        }
        Runnable shown = new Runnable() {
            @Override
            public void run() {
                listener.nativeAdBecomeVisible(JadNativeAd.this);
            }
        };
        if (container.isAttachedToWindow()) {
            container.post(shown);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    shown.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void destroy() {
        if (mContainer != null) {
            mContainer.setOnClickListener(null);
            mContainer = null;
        }
    }
}
