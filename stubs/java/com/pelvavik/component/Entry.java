/*
 * Stand-in for a plugin component's entry class (the plugin config names it): each call is
 * recorded and printed; showSlot puts the slot key on the view it shows into. Not a real component.
 */
package com.pelvavik.component;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Entry {
    /** The calls so far: the method's name, then its arguments. */
    public static final List<List<Object>> calls = new CopyOnWriteArrayList<>();

    private static void record(Object... call) {
        calls.add(Arrays.asList(call));
        System.out.println("[component] " + Arrays.asList(call));
    }

    public static void onAdShown(Map<String, Object> data) {
        record("onAdShown", data);
    }

    public static void onSdkStarted(Context context, int mode, Map<String, Object> params) {
        record("onSdkStarted", mode, params);
    }

    public static void showSlot(Context context, String tag, String slotKey, Object payload, View view, int slotId) {
        view.setTag(slotKey);
        record("showSlot", slotKey, payload, slotId);
    }
}
