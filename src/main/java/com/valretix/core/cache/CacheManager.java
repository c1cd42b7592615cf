package com.valretix.core.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values that one part of the SDK leaves for another, such as the last touch on an ad.
 */
public class CacheManager {
    private static final CacheManager sInstance = new CacheManager();

    private final ConcurrentHashMap<String, Object> mValues = new ConcurrentHashMap<>();

    public static CacheManager get() {
        return sInstance;
    }

    public void put(String key, Object value) {
        mValues.put(key, value);
    }

    /** Null where nothing was put under the key. */
    public Object get(String key) {
        return mValues.get(key);
    }
}
