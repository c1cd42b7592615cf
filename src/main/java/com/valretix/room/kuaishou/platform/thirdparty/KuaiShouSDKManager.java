/*
 * Starts the Kuaishou SDK in realInit. KsAdSDK.init receives the inherited context and the app
 * key, and its boolean result picks the callback: onSuccess on true, or onError with code 6003 and
 * the key in the message on false. The manager supplies no checker and no SDK controller,
 * returning null for both.
 */
package com.valretix.room.kuaishou.platform.thirdparty;

import com.kwad.sdk.api.KsAdSDK;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;

/**
 * 第三方SDK初始化管理器: starts the Kuaishou SDK with the app key.
 */
public class KuaiShouSDKManager extends BasePlatformSDKManager {
    private static final String TAG = "ValretixAds_KuaiShouSDKManager";

    @Override
    protected void realInit(String appKey, InitCallback callback) {
        LogUtil.i(TAG, "realInit: " + appKey);
        if (KsAdSDK.init(mContext, appKey)) {
            callback.onSuccess();
        } else {
            callback.onError(6003, "Kuaishou SDK init failed, app key: " + appKey);
        }
    }

    @Override
    protected IChecker getChecker() {
        return null;
    }

    @Override
    public Object getSDKController() {
        return null;
    }
}
