package com.valretix.adx.config;

import android.util.SparseArray;

import com.valretix.commom.parse.AdData;

/**
 * The exchange's latest answer per ad type (1: video), kept for the screen that shows it.
 */
public class ADXConfigManager {
    public static final int TYPE_VIDEO = 1;
    private static final ADXConfigManager sInstance = new ADXConfigManager();

    private final SparseArray<AdData> mConfigs = new SparseArray<>();

    public static ADXConfigManager getInstance() {
        return sInstance;
    }

    public synchronized void setConfigData(int type, AdData data) {
        mConfigs.put(type, data);
    }

    /** Null where the exchange gave no answer for the type. */
    public synchronized AdData getConfigData(int type) {
        return mConfigs.get(type);
    }
}
