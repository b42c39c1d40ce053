/*
 * Stand-in for the Tencent GDT ad SDK's self-render native ad (an image ad named after its pos
 * id); not the real SDK. Never goes online. Bound to a container it reports its exposure once the
 * container is on screen, and a click on a tap of a click view.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvavik.stubs.StubExpressView;
import com.pelvavik.stubs.StubNativeBinder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.IBidding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeUnifiedADData implements IBidding {
    private final String posId;
    private final int index;
    private NativeADEventListener listener;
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

    /** Only app-download ads have compliance info; the stand-in's ads are not. */
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public boolean isAppAd() {
        return false;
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
        return 0;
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
        });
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
