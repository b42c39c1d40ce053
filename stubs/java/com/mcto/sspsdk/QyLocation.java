/* Stand-in for the iQiyi (Qy) ad SDK's location value; not the real SDK. */
package com.mcto.sspsdk;

public final class QyLocation {
    private final double latitude;
    private final double longitude;

    public QyLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
