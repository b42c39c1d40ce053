/* Stand-in for the GroMore (GM) mediation SDK's location value; not the real SDK. */
package com.bytedance.msdk.api.v2;

public final class GMLocation {
    private final double latitude;
    private final double longitude;

    public GMLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
