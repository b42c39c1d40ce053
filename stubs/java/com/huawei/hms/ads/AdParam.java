/* Stand-in for the Huawei ads SDK's ad request parameters and their builder; not the real SDK. */
package com.huawei.hms.ads;

public final class AdParam {
    private AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
