package com.pelvavik.plugin;

public class TimeRecord {
    /**
     * A startTime of -1 marks that the start has not been recorded.
     */
    public long startTime = -1;
    public long endTime;
    /** The shortest time between two requests of the slot, in milliseconds. */
    public long interval;
}
