package com.pelvavik.plugin;

import android.view.View;

/**
 * 下载类广告点击事件
 */
public class AppDownloadClickListener implements View.OnClickListener {

    public final OwnNativeAdLoader.NativeAdItem adData;

    public AppDownloadClickListener(OwnNativeAdLoader.NativeAdItem item) {
        this.adData = item;
    }

    @Override
    public void onClick(View v) {
        // Type 2 marks a download ad; every other type takes the plain click path.
        if (adData.getInteractionType() == 2) {
            // 这是一个下载类广告，按下载状态处理
            switch (adData.status) {
                // Status 0 starts a new download through the handler, 32 resumes, and any other
                // status pauses.
                case 0:
                    adData.downloadHandler.setActivity(null);
                    adData.downloadHandler.handleAdClick(v, adData.loader.adSlot);
                    break;
                case 32:
                    adData.resumeAppDownload();
                    break;
                default:
                    // 将状态切换到暂停
                    adData.pauseAppDownload();
                    break;
            }
        } else {
            // 不是下载类广告 不需要做下载逻辑处理
            adData.downloadHandler.setActivity(null);
            adData.downloadHandler.handleAdClick(v, adData.loader.adSlot);
        }
    }
}
