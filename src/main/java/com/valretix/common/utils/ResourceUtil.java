package com.valretix.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.valretix.commom.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's own images, kept in the app's assets under valretix/.
 */
public final class ResourceUtil {
    private static final String TAG = "ValretixAds_ResourceUtil";

    private ResourceUtil() {
    }

    /** The image, or null where the assets lack it. */
    public static Drawable getDrawableResource(Context context, String name) {
        try (InputStream in = context.getAssets().open("valretix/" + name)) {
            return Drawable.createFromStream(in, name);
        } catch (IOException e) {
            LogUtil.e(TAG, "no image assets/valretix/" + name);
            return null;
        }
    }
}
