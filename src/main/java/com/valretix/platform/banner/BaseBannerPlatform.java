package com.valretix.platform.banner;

import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.platform.BasePlatform;

public abstract class BaseBannerPlatform extends BasePlatform {
    public AdSlot mSlot;
    protected float mBannerWidth;
    protected float mBannerHeight;

    public abstract void load();

    public abstract void show(ViewGroup container);

    public abstract void destroy();

    /**
     * The banner in dp: the screen's width, at the slot's accepted width/height ratio.
     */
    protected void fullBannerSize() {
        float[] size = fitScreenWidth(mSlot);
        mBannerWidth = size[0];
        mBannerHeight = size[1];
    }
}
