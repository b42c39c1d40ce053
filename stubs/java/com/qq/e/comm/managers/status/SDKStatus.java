/* Stand-in for the Tencent GDT ad SDK's status; not the real SDK. */
package com.qq.e.comm.managers.status;

public class SDKStatus {
    /** The plugin version built into this stand-in. */
    public static int getBuildInPluginVersion() {
        return 1300;
    }
}
