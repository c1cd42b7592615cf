package com.valretix.commom.core;

public class ClientProperties {
    /**
     * Set from the configuration's "debug": SDK logs and the integration check.
     */
    public static boolean isDebug;
}
