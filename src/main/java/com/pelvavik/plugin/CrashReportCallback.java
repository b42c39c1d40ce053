package com.pelvavik.plugin;

/**
 * Wakes the crash handler once the report has been answered, so it need not wait the full time.
 */
public class CrashReportCallback implements ResultCallback<Integer> {
    public final CrashHandler handler;

    public CrashReportCallback(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(Integer code) {
        synchronized (handler.lock) {
            // notifyAll needs the monitor, hence the synchronized block. The answer code is not
            // used.
            handler.lock.notifyAll();
        }
    }
}
