/*
 * Stand-in for the JD ad SDK (JadYun): only the members the JingDong adapters call. No ad service
 * is reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.jd.ad.sdk.core.an;

import java.util.List;

/** One native ad's material. */
public class JadMaterialData {
    private final String mTitle;
    private final String mDescription;
    private final List<String> mImages;

    public JadMaterialData(String title, String description, List<String> images) {
        mTitle = title;
        mDescription = description;
        mImages = images;
    }

    public String getAdTitle() {
        return mTitle;
    }

    public String getAdDescription() {
        return mDescription;
    }

    public List<String> getAdImages() {
        return mImages;
    }
}
