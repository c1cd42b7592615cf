package com.valretix.platform.core;

/**
 * A platform that frees its ad when its activity is destroyed.
 */
public interface IUIDestroy {
    void onDestroy();
}
