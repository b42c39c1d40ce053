/* Stand-in for the shell's FileProvider: hands out content:// URIs for the files it shares. */
package com.pelvavik.fusionsdk.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FusionFileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
