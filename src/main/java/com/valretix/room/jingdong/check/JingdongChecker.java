/*
 * Declares, for the core checking framework through the Checker annotation, what the Jingdong ad
 * SDK integration consists of: four SDK ad classes (banner, feed, interstitial, splash), one
 * web-view activity to be declared in the manifest, and the name Jingdong.
 */
package com.valretix.room.jingdong.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@Checker
public class JingdongChecker implements IChecker {
    @Override
    public Collection<String> getSupportType() {
        // An empty list, while assets, meta-data and resources below return null instead.
        return Arrays.asList();
    }

    @Override
    public Collection<String> getClassName() {
        return Arrays.asList(
                "com.jd.ad.sdk.imp.banner.JadBanner"
                , "com.jd.ad.sdk.imp.feed.JadFeed"
                , "com.jd.ad.sdk.imp.interstitial.JadInterstitial"
                , "com.jd.ad.sdk.imp.splash.JadSplash"
        );

    }

    @Override
    public Collection<String> getManifestDeclare() {
        return Arrays.asList("com.jd.ad.sdk.activity.JadWebviewActivity");
    }

    @Override
    public Collection<String> getAssets() {
        return null;
    }

    @Override
    public Collection<String> getMetaData() {
        return null;
    }

    @Override
    public String getName() {
        return "Jingdong";
    }

    @Override
    public Map<String, List<String>> getResource() {
        return null;
    }
}
