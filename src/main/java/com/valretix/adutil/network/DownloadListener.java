package com.valretix.adutil.network;

/**
 * A download's progress; every call comes on the main thread.
 */
public interface DownloadListener {
    void onDownloadStarted();

    void onDownloadProcess(double progress, long total);

    void onDownloadCompleted();

    void onDownloadFailed(String message);
}
