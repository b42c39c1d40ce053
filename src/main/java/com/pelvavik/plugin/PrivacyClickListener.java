/*
 * Click handler that opens a privacy URL in the SDK's ad activity.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * Opens an app's privacy policy page.
 */
public class PrivacyClickListener implements View.OnClickListener {
    public final UrlPolicy policy;
    public final String url;
    public final Context context;

    public PrivacyClickListener(UrlPolicy policy, String url, Context context) {
        this.policy = policy;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Nothing opens for an empty url; a null policy lets every url through, otherwise
        // isBlocked can veto it.
        if (!TextUtils.isEmpty(url) && (policy == null || !policy.isBlocked(url))) {
            AdSdkUtils.openAdActivity(context, null, url);
        }
    }
}
