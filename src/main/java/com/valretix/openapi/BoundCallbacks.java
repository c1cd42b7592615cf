package com.valretix.openapi;

import com.valretix.commom.utils.LogUtil;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The app's callbacks, each bound to one platform data object, and the routing of that data's
 * events to them: 4 show, 8 click, 16 close, and show failures. An event that names no data goes
 * to the callback bound last.
 */
final class BoundCallbacks<C extends MGExpressAd.ExpressAdInteractCallback> {
    private static final String TAG = "ValretixAds_BoundCallbacks";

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

    /** The callback for the data, or null where none is bound. */
    private C find(Object data, String event) {
        C callback = data == null ? mLast : mByData.get(data);
        if (callback == null) {
            LogUtil.w(TAG, event + " for an ad with no callback");
        }
        return callback;
    }

    void onEvent(int code, Object data) {
        C callback = find(data, "event " + code);
        if (callback == null) {
            return;
        }
        switch (code) {
            case 4:
                callback.onShow();
                break;
            case 8:
                callback.onClick();
                break;
            case 16:
                callback.onClose();
                break;
            default:
                break;
        }
    }

    void onShowFailed(int code, String message, Object data) {
        C callback = find(data, "show failed " + code + " " + message);
        if (callback != null) {
            callback.onShowFailed(code, message);
        }
    }
}
