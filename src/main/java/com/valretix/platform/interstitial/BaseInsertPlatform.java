/*
 * Base for interstitial adapters: MGInterstitialAd calls preload to load and show to display.
 */
package com.valretix.platform.interstitial;

import com.valretix.platform.BasePlatform;

public abstract class BaseInsertPlatform extends BasePlatform {
    public abstract void preload();

    public abstract void show();

    public abstract int getStatusCode(String key);
}
