/* Stand-in for the shell's native ad interface. */
package com.pelvavik.fusionsdk.ads.nativ;

public interface NativeAd {
    enum UnionType {
        ADX, GDT, CSJ, BAIDU, KS, SIG, IQY, JD, HUAWEI, YKY, GM, UNKNOWN
    }

    interface DownloadDialogCallBack {
        void onDownloadDialogClose();
    }

    interface NativeVideoListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoComplete();

        void onVideoError(int type, int code, String message);
    }

    String getAppName();

    String getAppVersion();

    long getAppPackageSize();

    String getDeveloperName();

    String getPermissionsInfo();

    String getPermissionsUrl();

    String getPrivacyUrl();

    String getDescriptionUrl();
}
