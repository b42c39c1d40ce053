/* Stand-in for the Tencent GDT ad SDK's download compliance interface; not the real SDK. */
package com.qq.e.comm.compliance;

public interface ApkDownloadComplianceInterface {
    void setDownloadConfirmListener(DownloadConfirmListener listener);
}
