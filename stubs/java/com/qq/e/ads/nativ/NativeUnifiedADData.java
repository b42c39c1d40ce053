/*
 * Stand-in for the Tencent GDT ad SDK's self-render native ad (an image ad named after its pos
 * id); not the real SDK. Never goes online. Bound to a container it reports its exposure once the
 * container is on screen, and a click on a tap of a click view. A pos id with "#<app>" (before an
 * "@<price>") makes it an app ad of that app (in stubs/data/apps.json): a click then asks the download
 * confirm listener, with the server's /apkinfo URL of the app, and the callback's confirm starts the
 * "download" (the app status turns to downloading).
 */
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvavik.plugin.ApiConstants;
import com.pelvavik.stubs.StubExpressView;
import com.pelvavik.stubs.StubNativeBinder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.IBidding;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NativeUnifiedADData implements IBidding, ApkDownloadComplianceInterface {
    private static final Pattern APP_ID = Pattern.compile("[^#]*#([^@]+)(@\\d+)?");
    /** The scene passed to the confirm listener: a click on the ad. */
    private static final int SCENE_CLICK = 1;
    /** getAppStatus once the download has started. */
    private static final int STATUS_DOWNLOADING = 4;

    private final String posId;
    private final int index;
    private NativeADEventListener listener;
    private DownloadConfirmListener confirmListener;
    private int appStatus;
    private boolean destroyed;
    /** The last win and loss notices. */
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.confirmListener = listener;
    }

    /** The stand-in has no compliance info, not even for an app ad. */
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public boolean isAppAd() {
        return APP_ID.matcher(posId).matches();
    }

    /** The server's info URL of the app of an app ad; null for other ads. */
    public String getApkInfoUrl() {
        Matcher matcher = APP_ID.matcher(posId);
        return matcher.matches() ? ApiConstants.BASE_URL + "/apkinfo?app=" + URLEncoder.encode(matcher.group(1), StandardCharsets.UTF_8) : null;
    }

    /** 1: image. */
    public int getAdPatternType() {
        return 1;
    }

    public String getTitle() {
        return "GDT native ad " + posId + " #" + index;
    }

    public String getDesc() {
        return "GDT self-render ad";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    public String getButtonText() {
        return "Open";
    }

    /** A pos id ending in "@<price>" carries the price GDT reports. */
    public int getECPM() {
        return StubExpressView.price(posId);
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return 0;
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("posId", posId);
        return info;
    }

    public int getVideoDuration() {
        return 0;
    }

    /** Binds the ad to its container; a destroyed ad reports nothing. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews, List<View> creativeViews) {
        StubNativeBinder.bind(container, clickViews, () -> {
            if (!destroyed && listener != null) {
                listener.onADExposed();
            }
        }, () -> {
            if (!destroyed && listener != null) {
                listener.onADClicked();
            }
            if (!destroyed && isAppAd()) {
                confirmDownload(context);
            }
        });
    }

    /** Asks the confirm listener, if one is set, before the download starts. */
    private void confirmDownload(Context context) {
        if (confirmListener == null) {
            startDownload();
            return;
        }
        confirmListener.onDownloadConfirm(context instanceof Activity ? (Activity) context : null, SCENE_CLICK, getApkInfoUrl(), new DownloadConfirmCallBack() {
            @Override
            public void onConfirm() {
                startDownload();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void startDownload() {
        appStatus = STATUS_DOWNLOADING;
        if (listener != null) {
            listener.onADStatusChanged();
        }
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void stopVideo() {
    }

    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        winInfo = info;
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        lossInfo = info;
    }
}
