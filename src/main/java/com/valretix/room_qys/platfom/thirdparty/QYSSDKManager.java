/*
 * Starts the QYS SDK. The constructor stores the context, and realInit passes its application
 * context and the app key to QYSdk.init, so the context must be set before any init. A true result
 * calls onSuccess; false calls onError with code 6003 and the key in the message. The manager
 * supplies no checker and no SDK controller, returning null for both.
 */
package com.valretix.room_qys.platfom.thirdparty;

import android.content.Context;

import com.quys.libs.open.QYSdk;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;

/**
 * 第三方SDK初始化管理器: starts the QYS SDK with the app key.
 */
public class QYSSDKManager extends BasePlatformSDKManager {
    private static final String TAG = "ValretixAds_QYSSDKManager";

    public QYSSDKManager(Context context) {
        mContext = context;
    }

    @Override
    protected void realInit(String appKey, InitCallback callback) {
        LogUtil.i(TAG, "realInit: " + appKey);
        if (QYSdk.init(mContext.getApplicationContext(), appKey)) {
            callback.onSuccess();
        } else {
            callback.onError(6003, "QYS SDK init failed, app key: " + appKey);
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
