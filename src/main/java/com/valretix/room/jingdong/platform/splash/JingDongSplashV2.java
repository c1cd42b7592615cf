/*
 * Registers the same splash loader under a second channel key with a narrower accepted
 * width-to-height range of 0.5 to 0.6. For a 360 x 780 dp screen the requested height becomes 360
 * / 0.5 - 1 = 719.
 */
package com.valretix.room.jingdong.platform.splash;

import com.valretix.plugins.factory.IChannel;

@IChannel(key = "Jingdong_V2", type = "Splash")
public class JingDongSplashV2 extends JingDongSplash{
    @Override
    public void init(String uniqueKey, String appKey, String appSecret, String thirdPartyBlockId, int valretixAdType, boolean isCache, boolean isDebug) {
        super.init(uniqueKey, appKey, appSecret,
                thirdPartyBlockId, valretixAdType, isCache, isDebug);
        TAG = "ValretixAds_" + this.getClass().getSimpleName();
    }

    protected float getWHRatioLower() {
        return 0.5f;
    }

    protected float getWHRatioHigher() {
        return 0.6f;
    }
}
