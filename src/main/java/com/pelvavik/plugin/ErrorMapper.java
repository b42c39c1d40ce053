package com.pelvavik.plugin;

import android.os.Looper;

/**
 * The error codes that mean a daily limit was reached, and the final code and message of an
 * error handed to the app.
 */
public final class ErrorMapper {
    /**
     * Read once from a new AdErrorInfo when this class loads.
     */
    public static final int[] dailyLimitCodes = new AdErrorInfo().dailyLimitCodes;

    /** Runs the task now on the main thread, else posts it there. */
    public static void runOnMain(Runnable task) {
        // On the main thread the task runs inline, before this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            PluginUtils.getMainHandler().post(task);
        }
    }

    /** The code and message the app gets for an error. */
    public static Object[] map(int adType, int code, String message) {
        // Returns code and message as given, so (2, 5004, "no ad") gives {5004, "no ad"}; index 0
        // holds an Integer.
        return new Object[]{code, message};
    }
}
