package com.valretix.openapi;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The app's callbacks, each bound to one platform data object. An event that names no data goes
 * to the callback bound last.
 */
final class BoundCallbacks<C> {
    private final Map<Object, C> mByData = new IdentityHashMap<>();
    private C mLast;

    void bind(Object data, C callback) {
        mByData.put(data, callback);
        mLast = callback;
    }

    void unbind(Object data) {
        if (mByData.remove(data) == mLast) {
            mLast = null;
        }
    }

    /**
     * The callback for the data, or null where none is bound.
     */
    C find(Object data) {
        return data == null ? mLast : mByData.get(data);
    }
}
