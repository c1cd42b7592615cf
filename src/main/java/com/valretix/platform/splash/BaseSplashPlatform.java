/*
 * Base for splash adapters: MGSplashAd sets mAdContainer, calls preload, then show. Implementing
 * IUIDisplay and IUIDestroy lets watchActivity forward the activity's pause, resume and destroy.
 */
package com.valretix.platform.splash;

import android.view.ViewGroup;

import com.valretix.platform.BasePlatform;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;

public abstract class BaseSplashPlatform extends BasePlatform implements IUIDisplay, IUIDestroy {
    /**
     * The app's container that the splash is shown in.
     */
    public ViewGroup mAdContainer;

    public abstract void preload();

    public abstract void show();

    public abstract int getStatusCode(String key);

    public boolean hasNotShowTimeOutAfterClick() {
        return false;
    }
}
