package com.pelvavik.plugin;

import java.util.List;

/**
 * The listener of one load mode's loader in a list-result load: it keeps the list that loader
 * delivered.
 */
public interface AdListProvider {
    /**
     * The delivered list, as this listener keeps it.
     */
    List getList();
}
