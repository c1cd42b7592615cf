package com.valretix.platform.nativead;

import com.valretix.platform.BasePlatform;

/**
 * A platform whose ads come back as material (title, images) that the app lays out itself.
 */
public abstract class AbstractFixedNativePlatform extends BasePlatform {
    public abstract void loadAd();

    /**
     * An event of one native data object: 4 shown, 8 clicked, 16 closed.
     */
    public void callEventToPlatform(int code, AbstractNativeData data) {
        callAdEvent(code, data);
    }

    /**
     * A failure of one native data object: 4099 is a show failure.
     */
    public void callEventToPlatform(int event, int code, String message, AbstractNativeData data) {
        if (event == 4099) {
            callShowFailedEvent(code, message, data);
        }
    }
}
