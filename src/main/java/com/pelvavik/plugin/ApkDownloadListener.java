/*
 * Turns download-engine events into notification and callback updates for ad app downloads.
 * Progress is reduced to a whole percent per job and passed on only when that percent changes. A
 * job's end updates the notification and tells each callback whether it completed or failed. On
 * completion it also reports to the event tracker, if set, and posts the install to the main
 * thread. Jobs the controller holds no AdAppInfo for are ignored in both paths.
 */
package com.pelvavik.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The listener of DownloadController's jobs: on the download thread it moves the app's
 * notification and tells the ad items' callbacks at each new percent, and at the end shows the
 * notification's state, tells the callbacks and, when completed, tracks it and starts the installer.
 */
public class ApkDownloadListener extends BaseDownloadListener implements SpeedCallback.Listener {
    public final DownloadController controller;
    /**
     * Holds the last percent seen per job id. It is cleared when the job ends, so a restarted job
     * reports its progress again from the start.
     */
    public final Map<Integer, Integer> percents = new ConcurrentHashMap<>();
    public OwnAdEventTracker eventTracker;

    public ApkDownloadListener(DownloadController controller, SpeedCallback speed) {
        super(new ProgressRecordKeeper(speed));
        this.controller = controller;
        speed.listener = this;
        setCallback(speed);
    }

    @Override
    public void onChunkProgress(DownloadJob task, int index, long offset, ProgressTracker tracker) {
    }

    @Override
    public void onChunkEnd(DownloadJob task, int index, BreakpointInfo.Chunk chunk, ProgressTracker tracker) {
    }

    @Override
    public void onProgress(DownloadJob task, long offset, ProgressTracker tracker) {
        AdAppInfo info = controller.infos.get(task.id);
        BreakpointInfo store = task.getBreakpointInfo();
        long total = store == null ? 0 : store.getTotalLength();
        // The percent is -1 while the total length is unknown or zero. For example, 3,000,000 of
        // 12,000,000 bytes gives 25. Integer division truncates, so 99.9% reads as 99.
        int percent = total > 0 ? (int) (offset * 100 / total) : -1;
        // The percent is recorded even when info is null. A repeat of the same percent returns
        // here, so the notification and callbacks see each percent at most once per job.
        Integer last = percents.put(task.id, percent);
        if (info == null || last != null && last == percent) {
            return;
        }
        controller.getNotification(info).updateProgress(task.id, offset, total);
        for (DownloadCallback callback : controller.getCallbacks(info)) {
            callback.onDownloadUpdate(task, total, percent);
            callback.onProgress(percent);
        }
    }

    @Override
    public void onTaskEnd(final DownloadJob task, DownloadEndCause cause, Exception e, ProgressTracker tracker) {
        percents.remove(task.id);
        AdAppInfo info = controller.infos.get(task.id);
        if (info == null) {
            return;
        }
        controller.getNotification(info).onStateChanged(task);
        boolean completed = cause == DownloadEndCause.COMPLETED;
        for (DownloadCallback callback : controller.getCallbacks(info)) {
            if (completed) {
                callback.onCompleted(task);
            } else {
                callback.onFailed(task);
            }
        }
        if (completed) {
            if (eventTracker != null) {
                eventTracker.onDownloadComplete();
            }
            // The install runs later on the main thread, after every callback and the tracker have
            // been told.
            PluginUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    controller.install(task);
                }
            });
        }
    }
}
