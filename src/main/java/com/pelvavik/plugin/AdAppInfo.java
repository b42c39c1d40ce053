package com.pelvavik.plugin;

import java.io.Serializable;

/**
 * 广告应用信息类
 */
public class AdAppInfo implements Serializable {
    public String downloadUrl;
    public String filePath;
    public String packageName;
    public String iconUrl;

    /**
     * 下载控制器空闲时允许提交
     *
     * @return t / f
     */
    public boolean isAllowed() {
        // Submission is allowed only while the shared download controller is available.
        DownloadController controller = DownloadController.holder.controller;
        return !controller.isUnavailable();
    }
}
