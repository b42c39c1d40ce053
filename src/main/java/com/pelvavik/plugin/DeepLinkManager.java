package com.pelvavik.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens an ad's deep link in the app it names.
 */
public class DeepLinkManager {

    public static class Holder {
        public static final DeepLinkManager manager = new DeepLinkManager();
    }

    /** Hears how an open went; every method is optional. */
    public interface Callback {
    }

    /** Starts the deep link's intent, held to the package when one is given; false when it fails. */
    public boolean open(Context context, String url, String packageName, Callback callback) {
        try {
            // With flags 0 a plain URI becomes a view intent. A malformed one throws, and open
            // returns false.
            Intent intent = Intent.parseUri(url, 0);
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // Needed because context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
