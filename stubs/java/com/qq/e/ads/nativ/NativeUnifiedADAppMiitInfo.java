/* Stand-in for the Tencent GDT ad SDK's compliance info of a download ad's app; not the real SDK. */
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    private final String appName;

    NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAuthorName() {
        return appName + " developer";
    }

    public long getPackageSizeBytes() {
        return 0;
    }

    public String getVersionName() {
        return "1.0";
    }

    public String getPermissionsUrl() {
        return null;
    }

    public String getPrivacyAgreement() {
        return null;
    }

    public String getIcpNumber() {
        return null;
    }

    public String getDescriptionUrl() {
        return null;
    }
}
