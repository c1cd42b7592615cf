package com.valretix.platform.nativead;

import com.valretix.ads.api.NativeData;

/**
 * One native ad's material, as a platform gives it; the app gets it wrapped by the core.
 */
public abstract class AbstractNativeData implements NativeData {
}
