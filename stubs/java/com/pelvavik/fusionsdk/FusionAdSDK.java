/* Stand-in for the shell's FusionAdSDK (the shell, com.pelvavik.fusionsdk, is not in this repo). */
package com.pelvavik.fusionsdk;

public class FusionAdSDK {
    private static int sdkVersion = 29400;

    /** The shell's version number; the plug-in gates features on it. */
    public static int getSdkVersion() {
        return sdkVersion;
    }
}
