/*
 * Declares everything callers may ask of one own ad. That covers the creative's text, images,
 * logo, HTML and video; the app-download details and status; video control and progress reporting;
 * view registration for clicks; and the price and bid results. Only method contracts are declared
 * here, so all behaviour and units not stated below come from the implementing class.
 */
package com.pelvavik.plugin;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.List;
import java.util.Map;

/**
 * One own ad as OwnNativeAdLoader hands it on (OwnNativeAdLoader.NativeAdItem).
 */
public interface NativeAdData {
    OwnAdData getAdData();

    void setStatusListener(AdDialogStatusListener listener);

    int getSourceType();

    int getAdStyle();

    double getScore();

    int getCreativeType();

    int getInteractionType();

    String getIcpNumber();

    Map<String, String> getPermissionsMap();

    int getWidth();

    int getHeight();

    String getTitle();

    String getDesc();

    String getButtonText();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrls();

    String getHtmlSnippet();

    Bitmap getAdLogo();

    int getVideoWidth();

    int getVideoHeight();

    String getVideoUrl();

    /** The ad's duration (ms). */
    long getVideoDuration();

    View getVideoView();

    void setNativeVideoListener(NativeAd.NativeVideoListener listener);

    void resumeVideo();

    void pauseVideo();

    /**
     * Progress is reported as a pair, the current position and the total, in one call.
     */
    void onVideoProgress(long current, long total);

    void reportPlayEvent(int playDuration, int percentage);

    void onJsCommand(String command);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    FrameLayout.LayoutParams params);

    void resumeAppDownload();

    void pauseAppDownload();

    void destroy();

    String getAppName();

    String getAppVersion();

    long getAppPackageSize();

    String getDeveloperName();

    String getPermissionsInfo();

    String getPermissionsUrl();

    String getPrivacyUrl();

    String getDescriptionUrl();

    int getDownloadStatus();

    int getProgress();

    void setNativeStatusChangeListener(NativeAd.NativeStatusChangeListener listener);

    /**
     * getEcpm is a double while notifyBidLoss takes an int price, so passing one to the other
     * needs a conversion.
     */
    double getEcpm();

    /** Bid won: the ad's price and the price charged. */
    void notifyBidWin(long price, long secondPrice);

    /** Bid lost: the reason and the winning price. */
    void notifyBidLoss(int reason, int winPrice);
}
