/* Stand-in for the shell's FusionNative context holder (the shell is not in this repo). */
package com.pelvavik.fusionsdk;

import android.content.Context;

public class FusionNative {
    public static boolean sSecondaryConfirm;
    public static String sTempAppId;
    public static String sTempUserId;
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
