/*
 * When run, reports each given download job to that job's own event listener as ended with cause
 * CANCELED and a null third argument.
 */
package com.pelvavik.plugin;

import java.util.Collection;

public class CancelCallsRunnable implements Runnable {
    public final Collection<DownloadJob> calls;
    public CancelCallsRunnable(CallDispatcher dispatcher,Collection<DownloadJob> calls) {
        this.calls = calls;
    }

    @Override public void run() {
        for (DownloadJob call : calls) {
            call.eventListener.onTaskEnd(call, DownloadEndCause.CANCELED,null);
        }
    }
}
