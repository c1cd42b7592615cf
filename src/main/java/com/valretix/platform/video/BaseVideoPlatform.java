package com.valretix.platform.video;

import com.valretix.platform.BasePlatform;

public abstract class BaseVideoPlatform extends BasePlatform {
    /**
     * Set by a platform when the viewer has earned the reward, and paid on close.
     */
    protected boolean isReward;

    public abstract void preload();

    public abstract void show();

    public abstract int getStatusCode();

    public abstract String[] requiredPermission();
}
