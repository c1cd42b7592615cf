/*
 * Holds one process-wide cached thread pool, created with the class and handed out through
 * getInstance().getGeneralExecutor().
 */
package com.valretix.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's background threads: network, files and progress polling. They don't keep the process
 * alive.
 */
public final class ThreadPoolExecutorManager {
    private static final ThreadPoolExecutorManager sInstance = new ThreadPoolExecutorManager();

    /**
     * A cached pool adds a thread when none is idle and reuses idle ones, with no upper bound;
     * every thread is named valretix-ads.
     */
    private final ExecutorService mGeneral = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "valretix-ads");
            thread.setDaemon(true);
            return thread;
        }
    });

    private ThreadPoolExecutorManager() {
    }

    public static ThreadPoolExecutorManager getInstance() {
        return sInstance;
    }

    public ExecutorService getGeneralExecutor() {
        return mGeneral;
    }
}
