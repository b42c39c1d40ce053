/* Stand-in for the Tencent GDT ad SDK's base ad class; not the real SDK. Never goes online. */
package com.qq.e.ads;

import com.qq.e.comm.compliance.DownloadConfirmListener;

public class LiteAbstractAD {
    private DownloadConfirmListener downloadConfirmListener;

    /** No app-download ad is loaded in the stand-in, so there is no apk info url. */
    public String getApkInfoUrl() {
        return null;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }
}
