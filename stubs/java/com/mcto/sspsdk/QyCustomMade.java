/* Stand-in for the iQiyi (Qy) ad SDK's privacy controller; not the real SDK. */
package com.mcto.sspsdk;

public abstract class QyCustomMade {
    public String getOaid() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }

    public QyLocation getQyLocation() {
        return null;
    }
}
