package com.pelvavik.plugin;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Marks the GDT SDK as started once its start call succeeds.
 */
public final class GdtStartCallback implements GDTAdSdk.OnStartListener {
    @Override
    public void onStartSuccess() {
        // Bidding is enabled only after the SDK reports a successful start.
        BiddingUtils.setEnabled(true);
    }

    @Override
    public void onStartFailed(Exception e) {
    }
}
