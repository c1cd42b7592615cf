package com.valretix.adutil;

import com.valretix.adutil.parser.NativeAdBeanPro;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The latest native ad per block id and platform name.
 */
public class NativeCacheManager {
    private static final NativeCacheManager sInstance = new NativeCacheManager();

    private final ConcurrentHashMap<String, NativeAdBeanPro> mCache = new ConcurrentHashMap<>();

    public static NativeCacheManager getInstance() {
        return sInstance;
    }

    public void putNativeCache(String blockId, String platformName, NativeAdBeanPro bean) {
        mCache.put(blockId + "/" + platformName, bean);
    }

    /** Null where no ad was kept for the block and platform. */
    public NativeAdBeanPro getNativeCache(String blockId, String platformName) {
        return mCache.get(blockId + "/" + platformName);
    }
}
