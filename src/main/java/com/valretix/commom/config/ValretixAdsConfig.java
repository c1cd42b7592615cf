package com.valretix.commom.config;

import android.content.Context;

import java.io.File;

/**
 * Where the exchange is, and where its ads' files are kept.
 */
public class ValretixAdsConfig {
    /** The exchange's base URL: the configuration's "adxUrl". */
    public static String ADX_URL = "";
    /** Downloaded videos; a folder path ending in "/", set by init. */
    public static String AD_VIDEO_ROOT_PATH = "";
    /** Downloaded HTML template zips, each unzipped beside it; ends in "/", set by init. */
    public static String AD_HTML_ROOT_PATH = "";

    public static void init(Context context) {
        File root = new File(context.getFilesDir(), "valretix");
        AD_VIDEO_ROOT_PATH = new File(root, "video").getPath() + "/";
        AD_HTML_ROOT_PATH = new File(root, "html").getPath() + "/";
    }
}
