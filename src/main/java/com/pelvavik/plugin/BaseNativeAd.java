/*
 * Gives network adapters a NativeAd and ConfirmListener base with neutral defaults. Most getters
 * return null or 0 and most actions do nothing, so a subclass overrides only what its network
 * supplies. Slot-bound values come from the adapter returned by getOwner: union type, ad type,
 * ecpm, index and logo. getOwner returns null here, so a subclass that does not override it gets
 * the fallbacks. Download status and progress are plain fields. setStatus is the path that also
 * refreshes the button text and tells the status listener.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.model.VideoOption;

import java.util.List;
import java.util.Map;

/**
 * Base of the native ads handed to the app: knows the adapter that loaded it (getOwner), its app
 * download status and progress, the app's status, video and download-dialog callbacks, and answers
 * what a network does not report with nothing.
 */
public abstract class BaseNativeAd implements NativeAd, ConfirmListener {
    /** A custom container the app may bind the ad into. */
    public interface ViewBinder {
        View getCustomNativeContainer();
    }

    public Map<String, Object> extraInfo;
    public NativeAd.DownloadDialogCallBack downloadDialogCallBack;
    public NativeStatusChangeListener statusListener;
    public VideoOption videoOption;
    public ViewBinder viewBinder;
    /**
     * Optional. On destroy, if one is set, all its pending callbacks and messages are removed.
     */
    public Handler handler;
    /** App download status: 0 idle, 1 installed, 4 downloading, 8 downloaded, 16 failed, 32 paused. */
    public int status;
    /**
     * Returned by getProgress. Nothing in this class writes it.
     */
    public int progress;
    /**
     * Returned by getSourceType. Unlike getAdType, it is not taken from the owner.
     */
    public int sourceType;
    public int position;

    /** The adapter that loaded the ad. */
    public NativeAdapterBase getOwner() {
        return null;
    }

    public NativeAd.DownloadDialogCallBack getDownloadDialogCallBack() {
        return downloadDialogCallBack;
    }

    /** A new download status, shown in the call-to-action text and told to the app's status listener. */
    public void setStatus(int status) {
        // The field is set before the text update, so updateButtonText already sees the new
        // status.
        this.status = status;
        updateButtonText();
        if (statusListener != null) {
            statusListener.onAdStatusChanged();
        }
    }

    /** Brings the call-to-action text in line with the status. */
    public void updateButtonText() {
    }

    public Activity resolveActivity(View view) {
        // The activity hosting the view comes first, then the owner's activity. With neither
        // available, or with no owner, the result is null.
        Activity activity = PluginUtils.findHostActivity(view);
        if (activity == null && getOwner() != null) {
            activity = getOwner().getActivity();
        }
        return activity;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams logoParams) {
    }

    @Override
    public void destroy() {
        // After destroy, getDownloadDialogCallBack returns null until a new callback is set.
        downloadDialogCallBack = null;
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getCreativeType() {
        return 0;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public UnionType getUnionType() {
        // Without an owner the union type is UNKNOWN. Otherwise it is derived from the owner's
        // slot config.
        return getOwner() == null ? UnionType.UNKNOWN : AdSdkUtils.getUnionType(getOwner().slotConfig);
    }

    @Override
    public int getAdType() {
        // Without an owner the ad type is 0. BaiduNativeAdapter's items, for example, report 8.
        return getOwner() == null ? 0 : getOwner().getAdType();
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public int getPatternType() {
        return 0;
    }

    @Override
    public double getEcpm() {
        // The price is the adapter's, so every item from one adapter reports the same ecpm unless
        // a subclass overrides this.
        return getOwner() == null ? 0 : getOwner().getEcpm();
    }

    @Override
    public int getPriority() {
        // Priority equals the owner's index, and is 0 without an owner.
        return getAdIndex();
    }

    @Override
    public int getAdIndex() {
        // Same index as getPriority. For example, an ad from the adapter at index 2 gives 2 for
        // both.
        return getOwner() == null ? 0 : getOwner().index;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public long getAppPackageSize() {
        return 0;
    }

    @Override
    public String getDeveloperName() {
        return null;
    }

    @Override
    public String getPermissionsInfo() {
        return null;
    }

    @Override
    public String getPermissionsUrl() {
        return null;
    }

    @Override
    public Map<String, String> getPermissionsMap() {
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        return null;
    }

    @Override
    public String getDescriptionUrl() {
        return null;
    }

    @Override
    public String getIcpNumber() {
        return null;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public String getHtmlSnippet() {
        return null;
    }

    @Override
    public String getAdLogoUrl() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        // The logo is loaded from the owner's slot config on each call, and is null without an
        // owner.
        return getOwner() == null ? null : AdLogoLoader.loadLogo(getOwner().slotConfig);
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    @Override
    public View getVideoView() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    @Override
    public void setNativeVideoListener(NativeVideoListener listener) {
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public int getDownloadStatus() {
        // Reads the field setStatus writes, using the codes listed above; it is 0 until a status
        // is set.
        return status;
    }

    @Override
    public void setNativeStatusChangeListener(NativeStatusChangeListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void setDownloadDialogCallBack(DownloadDialogCallBack callBack) {
        // Stored only. getDownloadDialogCallBack returns it, and destroy clears it.
        this.downloadDialogCallBack = callBack;
    }

    @Override
    public void pauseAppDownload() {
    }

    @Override
    public void resumeAppDownload() {
    }

    @Override
    public View getContainerView() {
        return null;
    }

    @Override
    public void sendWinNotice(double ecpm, double price) {
    }

    @Override
    public void sendLossNotice(int reason, int winPrice) {
    }

    @Override
    public void resume() {
    }
}
