package com.valretix.room_valretix;

import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;

/**
 * The manager of the platform's own exchange: there is no third-party SDK to start.
 */
public class MGSDKManagerStub extends BasePlatformSDKManager {
    @Override
    protected void realInit(String appKey, InitCallback callback) {
        callback.onSuccess();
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
