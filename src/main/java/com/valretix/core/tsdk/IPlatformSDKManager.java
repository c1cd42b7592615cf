package com.valretix.core.tsdk;

import android.content.Context;

/**
 * Starts one ad network's SDK before its platforms load.
 */
public interface IPlatformSDKManager {
    void init(Context context, String appKey, InitCallback callback);

    Object getSDKController();
}
