package com.valretix.commom.utils;

import com.valretix.commom.config.ValretixAdsConfig;

import java.io.File;

/**
 * File names taken from URLs, and the unzipping of a downloaded HTML template.
 */
public final class IdsUtil {
    private static final String TAG = "ValretixAds_IdsUtil";

    private IdsUtil() {
    }

    /** "http://host/a/tpl.zip?v=1" gives "tpl.zip". */
    public static String getFileAllNameByUrl(String url) {
        String path = url == null ? "" : url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** "http://host/a/tpl.zip" gives "tpl". */
    public static String getFileNameByUrl(String url) {
        String name = getFileAllNameByUrl(url);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** "http://host/a/tpl.zip" gives "zip"; "" where the name has no extension. */
    public static String getFileFormat(String url) {
        String name = getFileAllNameByUrl(url);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Unzips the template downloaded from the URL into the folder beside it that is named after
     * it (AD_HTML_ROOT_PATH + file name without extension).
     */
    public static void gunzip(String url) {
        File zip = new File(ValretixAdsConfig.AD_HTML_ROOT_PATH + getFileAllNameByUrl(url));
        try {
            ZipUtil.upZipFile(zip, ValretixAdsConfig.AD_HTML_ROOT_PATH + getFileNameByUrl(url));
        } catch (Exception e) {
            LogUtil.e(TAG, "failed to unzip " + zip + ": " + e);
        }
    }
}
