/* Stand-in for the shell's native (self-render) ad interface, handed to the app. */
package com.pelvavik.fusionsdk.ads.nativ;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvavik.fusionsdk.model.VideoOption;

import java.util.List;
import java.util.Map;

public interface NativeAd {
    enum UnionType {
        ADX, GDT, CSJ, BAIDU, KS, SIG, IQY, JD, HUAWEI, YKY, GM, UNKNOWN
    }

    interface DownloadDialogCallBack {
        void onDownloadDialogClose();
    }

    interface NativeVideoListener {
        void onVideoLoad();

        void onVideoError(int type, int code, String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoComplete();

        void onVideoClicked();

        void onVideoStop();
    }

    interface NativeStatusChangeListener {
        void onAdStatusChanged();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrls();

    int getWidth();

    int getHeight();

    int getCreativeType();

    int getPatternType();

    int getInteractionType();

    int getAdType();

    int getSourceType();

    UnionType getUnionType();

    String getAppName();

    String getAppVersion();

    long getAppPackageSize();

    String getDeveloperName();

    String getPermissionsInfo();

    String getPermissionsUrl();

    Map<String, String> getPermissionsMap();

    String getPrivacyUrl();

    String getDescriptionUrl();

    String getIcpNumber();

    String getButtonText();

    String getHtmlSnippet();

    String getAdLogoUrl();

    Bitmap getAdLogo();

    Map<String, Object> getExtraInfo();

    double getEcpm();

    int getPriority();

    int getAdIndex();

    int getPosition();

    void setPosition(int position);

    View getVideoView();

    String getVideoUrl();

    int getVideoWidth();

    int getVideoHeight();

    int getDuration();

    int getProgress();

    void setVideoOption(VideoOption videoOption);

    void setNativeVideoListener(NativeVideoListener listener);

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    int getDownloadStatus();

    void setNativeStatusChangeListener(NativeStatusChangeListener listener);

    void setDownloadDialogCallBack(DownloadDialogCallBack callBack);

    void pauseAppDownload();

    void resumeAppDownload();

    /** Binds the ad to the app's container: clicks on clickViews, creativeViews, where the logo goes. */
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams logoParams);

    View getContainerView();

    void sendWinNotice(double ecpm, double price);

    void sendLossNotice(int reason, int winPrice);

    void resume();

    void destroy();
}
