/*
 * Reports whether an ad network's SDK started; MGAd loads only after onSuccess.
 */
package com.valretix.core.tsdk;

public interface InitCallback {
    void onSuccess();

    /**
     * MGAd.load passes this code and message on as a load failure.
     */
    void onError(int code, String message);
}
