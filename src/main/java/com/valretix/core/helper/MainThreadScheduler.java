package com.valretix.core.helper;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadScheduler {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private MainThreadScheduler() {
    }

    /**
     * Runs the task on the main thread's next turn.
     */
    public static void post(Runnable task) {
        sHandler.post(task);
    }

    /**
     * Runs the task at once on the main thread, else posts it there.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }
}
