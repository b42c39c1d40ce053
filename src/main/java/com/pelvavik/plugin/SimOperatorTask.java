/*
 * A Runnable that stores the SIM operator string from TelephonyManager under DeviceInfoStore's
 * operator key. Any exception, such as a null service, is swallowed and nothing is stored.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the SIM operator code into DeviceInfoStore, off the caller's thread.
 */
public final class SimOperatorTask implements Runnable {
    public final Context context;

    public SimOperatorTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            DeviceInfoStore.put(DeviceInfoStore.operatorKey, manager.getSimOperator());
        } catch (Exception ignored) {
        }
    }
}
