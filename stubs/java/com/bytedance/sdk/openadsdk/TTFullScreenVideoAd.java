/* Stand-in for the Pangle (TT, CSJ) ad SDK's full-screen video ad; not the real SDK. Never goes online. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.pelvavik.stubs.StubAdDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TTFullScreenVideoAd {
    /** A code id ending in "@<price>" carries the price the mediation reports. */
    private static final Pattern PRICED_CODE_ID = Pattern.compile(".*@(\\d+(?:\\.\\d+)?)");

    private final String codeId;
    private final MediationBaseManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;
    // Kept as the SDK keeps it; a stand-in ad never downloads an app, so it is never called.
    private TTAppDownloadListener downloadListener;
    private boolean shown;
    private boolean destroyed;

    TTFullScreenVideoAd(String codeId, boolean mediation) {
        this.codeId = codeId;
        this.mediationManager = mediation ? new MediationManager() : null;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** Shows the ad once; later calls, and calls after the mediation manager's destroy, do nothing. */
    public void showFullScreenVideoAd(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        if (shown || destroyed) {
            return;
        }
        shown = true;
        StubAdDialog.show(activity, "CSJ", codeId, true, new StubAdDialog.Actions() {
            private boolean skipped;

            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onSkipped() {
                skipped = true;
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void onClosed() {
                if (listener == null) {
                    return;
                }
                if (!skipped) {
                    listener.onVideoComplete();
                }
                listener.onAdClose();
            }
        });
    }

    /** The mediation manager of an ad loaded with a mediation slot, null otherwise. */
    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private class MediationManager implements MediationBaseManager {
        @Override
        public void destroy() {
            destroyed = true;
        }

        @Override
        public boolean isReady() {
            return !shown && !destroyed;
        }

        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            Matcher matcher = PRICED_CODE_ID.matcher(codeId);
            return matcher.matches() ? new MediationAdEcpmInfo(matcher.group(1)) : null;
        }
    }
}
