/*
 * Initializes the Klevin SDK for the base platform manager. realInit hands the work to
 * MainThreadScheduler, builds a config from the app key and the client debug flag, and passes the
 * SDK's success or error on to the caller's InitCallback. A new KleinChecker is returned on each
 * getChecker call, and no SDK controller object is exposed.
 */
package com.valretix.room.klein.thirdparty;

import com.valretix.commom.core.ClientProperties;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.check.IChecker;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room.klein.check.KleinChecker;
import com.tencent.klevin.KlevinConfig;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.listener.InitializationListener;

public class KleinSDKManager extends BasePlatformSDKManager {

    private static final String TAG = "ValretixAds_KleinSDKManager";

    @Override
    protected void realInit(final String appKey, final InitCallback callback) {
        // The callback is never called from realInit itself, only later from the SDK listener
        // inside this task.
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                KlevinConfig.Builder builder = new KlevinConfig.Builder()
                        .appId(appKey)
                        .debugMode(ClientProperties.isDebug);
                // The application context is passed rather than mContext itself.
                KlevinManager.init(mContext.getApplicationContext(), builder.build(), new InitializationListener() {

                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG,"onSuccess: ");
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtil.i(TAG,"onError: code="+code+" , message="+message);
                        // Every SDK init error is reported under the fixed code 6003, with the
                        // SDK's code and message joined by a space; for example, code 5 and
                        // message "x" give "5 x".
                        callback.onError(6003, code+" " + message);
                    }

                    @Override
                    public void onIdentifier(boolean limited, String identifier) {
                        LogUtil.i(TAG,"onIdentifier: " + limited+" "+identifier);
                    }
                });
            }
        });

    }


    @Override
    protected IChecker getChecker() {
        return new KleinChecker();
    }

    @Override
    public Object getSDKController() {
        return null;
    }
}
