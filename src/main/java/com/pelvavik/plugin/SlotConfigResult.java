package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A slot's waterfall from the SDK's server: groups of slot configs, highest group first.
 */
public class SlotConfigResult {
    public int code;
    public String message;
    /**
     * The outer list is ordered highest group first; each inner list is one group.
     */
    public List<List<AdSlotConfig>> slotGroups;
    /**
     * Value 2 is bidding; any other value is waterfall.
     */
    public int loadMode;
    public long cacheDuration;
    public long updateTime;
    public int priority;
    public final Collection<String> tags = new ArrayList<>();
}
