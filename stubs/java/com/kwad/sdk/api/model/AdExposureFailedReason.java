/* Stand-in for the Kuaishou (KS) ad SDK's exposure failure report; not the real SDK. */
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
    private int adnType;
    private String adnName;

    public void setAdnType(int adnType) {
        this.adnType = adnType;
    }

    public void setAdnName(String adnName) {
        this.adnName = adnName;
    }
}
