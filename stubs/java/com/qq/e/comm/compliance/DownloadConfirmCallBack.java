/* Stand-in for the Tencent GDT ad SDK's download confirmation callback; not the real SDK. */
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
