package com.valretix;

/**
 * Why an ad of the platform's own exchange could not load or show.
 */
public class ValretixAdsError {
    private final int mCode;
    private final String mMessage;

    public ValretixAdsError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return mCode + " " + mMessage;
    }
}
