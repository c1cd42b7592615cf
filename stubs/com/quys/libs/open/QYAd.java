/*
 * Stand-in for the QYS ad SDK: only the members the QYS adapters call. No ad service is reached;
 * adstub.StubAds gives the shared stand-in behaviour.
 */
package com.quys.libs.open;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import adstub.StubAds;

/** What the QYS ads share: two ids (media and slot), both needed for a load. */
abstract class QYAd {
    static final int COLOR = Color.rgb(46, 125, 50);

    final Activity mActivity;
    private final String mPlacementId;

    QYAd(Context context, String mediaId, String slotId) {
        mActivity = (Activity) context;
        mPlacementId = TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(slotId) ? "" : mediaId + "," + slotId;
    }

    void load(StubAds.LoadResult result) {
        StubAds.load(mPlacementId, result);
    }

    View placeholder(String kind, Runnable onShow, Runnable onClick, Runnable onClose) {
        return StubAds.placeholder(mActivity, "QYS " + kind, COLOR, onShow, onClick, onClose);
    }
}
