package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The download jobs waiting and running.
 */
public class CallDispatcher {
    public final List<JobCall> readyCalls = new ArrayList<>();
    public final List<JobCall> runningSyncCalls = new ArrayList<>();
    public final List<JobCall> runningAsyncCalls = new ArrayList<>();
}
