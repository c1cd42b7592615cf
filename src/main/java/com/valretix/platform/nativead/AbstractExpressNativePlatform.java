package com.valretix.platform.nativead;

import com.valretix.ads.api.AdSlot;
import com.valretix.platform.BasePlatform;

import java.util.List;

/**
 * A platform whose ads come back rendered: one data object per ad, each with its view.
 */
public abstract class AbstractExpressNativePlatform<T> extends BasePlatform {
    public AdSlot mSlot;
    protected float mWidthDP;
    protected float mHeightDP;
    protected List<T> mNativeADData;
    protected int mStatusCode;

    public abstract void loadAd();

    /**
     * The ad in dp: the screen's width, at the slot's accepted width/height ratio.
     */
    protected void fullSize() {
        float[] size = fitScreenWidth(mSlot);
        mWidthDP = size[0];
        mHeightDP = size[1];
    }

    public void setNativeADData(List<T> data) {
        mNativeADData = data;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }
}
