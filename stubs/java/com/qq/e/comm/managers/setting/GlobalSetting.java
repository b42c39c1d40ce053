/* Stand-in for the Tencent GDT ad SDK's global privacy settings; not the real SDK. Never goes online. */
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

/**
 * Values are only stored and nothing reads them, whereas the real SDK applies these privacy
 * switches to what it collects.
 */
public final class GlobalSetting {
    private static boolean enableCollectAppInstallStatus;
    private static boolean agreeReadDeviceId;
    private static boolean agreeReadAndroidId;
    private static Map<String, Boolean> agreeReadPrivacyInfo;
    private static Map<String, Boolean> convOptimizeInfo;
    private static int personalizedState;

    private GlobalSetting() {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }

    public static void setAgreeReadDeviceId(boolean agree) {
        agreeReadDeviceId = agree;
    }

    public static void setAgreeReadAndroidId(boolean agree) {
        agreeReadAndroidId = agree;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo = info == null ? null : new HashMap<String, Boolean>(info);
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        convOptimizeInfo = info == null ? null : new HashMap<String, Boolean>(info);
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
