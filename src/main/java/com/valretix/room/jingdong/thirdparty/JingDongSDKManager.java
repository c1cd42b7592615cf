/*
 * Initializes the JadYun ad SDK on the UI thread, building its config from the stored app key and
 * the debug flag. It reports success to the caller's callback as soon as the init call returns. It
 * also supplies the JingdongChecker for integration checks and exposes no controller object.
 */
package com.valretix.room.jingdong.thirdparty;

import android.app.Application;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.valretix.commom.core.ClientProperties;
import com.valretix.core.check.IChecker;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room.jingdong.check.JingdongChecker;

import java.lang.ref.WeakReference;

/**
 * 第三方SDK初始化管理器
 */
public class JingDongSDKManager extends BasePlatformSDKManager {
    private static final String TAG = "ValretixAds_JingDongSDKManager";
    /**
     * Held weakly, so the Application is only looked up when the posted init runnable runs, not at
     * construction.
     */
    private WeakReference<Application> mApplication;


    public JingDongSDKManager(Application app) {
        mApplication = new WeakReference<>(app);
    }

    @Override
    protected void realInit(String appKey, final InitCallback callback) {
        // Init is posted to the main thread, so realInit returns before the SDK is set up;
        // callback.onSuccess runs only after JadYunSdk.init returns on that thread.
        MainThreadScheduler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                        .setAppId(mAppKey)
                        .setEnableLog(ClientProperties.isDebug)
                        .build();
                JadYunSdk.init(mApplication.get(), config);
                callback.onSuccess();
            }
        });
    }

    @Override
    protected IChecker getChecker() {
        return new JingdongChecker();
    }

    @Override
    public Object getSDKController() {
        // Null here: no SDK controller object is handed out.
        return null;
    }
}
