/*
 * Stand-in for the Tencent GDT ad SDK's reward video ad; not the real SDK. Never goes online: a
 * load is filled from its pos id and the video shows as a StubAdDialog. Closing without skipping
 * means the video was watched: onVideoComplete and onReward come before onADClose.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.pelvavik.stubs.StubAdDialog;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD extends LiteAbstractAD implements IBidding {
    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions verification;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        if (context == null || listener == null) {
            throw new IllegalArgumentException("context or listener is null");
        }
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verification = options;
    }

    /** Answers later on the main thread: onADLoad then onVideoCached, or onError for an empty pos id. */
    public void loadAD() {
        StubAdDialog.post(() -> {
            if (posId == null || posId.trim().isEmpty()) {
                listener.onError(new AdError(4001, "pos id is empty"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void showAD(Activity activity) {
        if (!isValid()) {
            listener.onError(new AdError(5002, "ad is not loaded or already shown"));
            return;
        }
        shown = true;
        StubAdDialog.show(activity, "GDT reward", posId, true, new StubAdDialog.Actions() {
            private boolean skipped;

            @Override
            public void onShown() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClicked() {
                listener.onADClick();
            }

            @Override
            public void onSkipped() {
                skipped = true;
            }

            @Override
            public void onClosed() {
                if (!skipped) {
                    listener.onVideoComplete();
                    Map<String, Object> reward = new HashMap<>();
                    if (verification != null && verification.userId != null) {
                        reward.put("transId", UUID.nameUUIDFromBytes((verification.userId + "|" + verification.customData + "|" + posId).getBytes()).toString());
                    }
                    listener.onReward(reward);
                }
                listener.onADClose();
            }
        });
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
    }
}
