/* Stand-in for the iQiyi (Qy) ad SDK's ad client returned by QySdk.getAdClient(); not the real SDK. */
package com.mcto.sspsdk;

import android.content.Context;

public final class QyAdClient {
    private QyClientInfo clientInfo;

    QyAdClient() {
    }

    public void setClientInfo(QyClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
    /** Answers later on the main thread: a splash for a non-empty code id, onError otherwise. */
    public void loadSplashAd(final Context context, final QyAdSlot slot, final SplashAdListener listener) {
        com.pelvavik.stubs.StubAdDialog.post(() -> {
            if (slot.codeId == null || slot.codeId.trim().isEmpty()) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
            } else {
                listener.onSplashAdLoad(new IQySplash(context, slot.codeId));
            }
        });
    }

    private static final int ERROR_EMPTY_CODE_ID = 2;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(IQySplash ad);
    }
}
