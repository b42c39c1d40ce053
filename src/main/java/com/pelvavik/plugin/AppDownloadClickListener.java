/*
 * Routes a click on a native ad view. Ads with interaction type 2 are handled by their download
 * status, which starts, resumes or pauses the app download. Every other ad goes straight to the
 * download handler's click handling.
 */
package com.pelvavik.plugin;

import android.view.View;

/**
 * 下载类广告点击事件
 */
public class AppDownloadClickListener implements View.OnClickListener {

    public final OwnNativeAdLoader.NativeAdItem item;

    public AppDownloadClickListener(OwnNativeAdLoader.NativeAdItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.getInteractionType() == 2) {
            // 这是一个下载类广告，按下载状态处理
            switch (item.status) {
                case 0:
                    item.downloadHandler.setActivity(null);
                    item.downloadHandler.handleAdClick(v, item.loader.adSlot);
                    break;
                // Status 32 resumes the download. Every status other than 0 and 32 falls to the
                // pause branch.
                case 32:
                    item.resumeAppDownload();
                    break;
                default:
                    // 将状态切换到暂停
                    item.pauseAppDownload();
                    break;
            }
        } else {
            // 不是下载类广告 不需要做下载逻辑处理
            item.downloadHandler.setActivity(null);
            item.downloadHandler.handleAdClick(v, item.loader.adSlot);
        }
    }
}
