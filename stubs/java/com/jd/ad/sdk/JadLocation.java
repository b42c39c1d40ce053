/* Stand-in for the JD (JadYun) ad SDK's location value; not the real SDK. */
package com.jd.ad.sdk;

public class JadLocation {
    private final double latitude;
    private final double longitude;
    private final double accuracy;

    public JadLocation(double latitude, double longitude) {
        this(latitude, longitude, 0);
    }

    public JadLocation(double latitude, double longitude, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
