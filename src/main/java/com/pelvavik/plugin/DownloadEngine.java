package com.pelvavik.plugin;

import android.content.Context;

/**
 * The download engine: its dispatcher, its progress records and the app's context.
 */
public final class DownloadEngine {
    /**
     * Created eagerly when the class loads.
     */
    private static final DownloadEngine INSTANCE = new DownloadEngine();
    public final CallDispatcher dispatcher = new CallDispatcher();
    public final BreakpointCache breakpointCache = new BreakpointCache();
    public Context context;

    public static DownloadEngine getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        // Only the application context is kept, so the engine holds no activity after init.
        INSTANCE.context = context.getApplicationContext();
    }
}
