package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * Opens an app's permission page: its URL when there is one, else a page built from the
 * permission list.
 */
public class PermissionClickListener implements View.OnClickListener {
    public final UrlPolicy policy;
    public final String url;
    public final Context context;
    public final String permissions;

    public PermissionClickListener(UrlPolicy policy, String url, Context context, String permissions) {
        this.policy = policy;
        this.url = url;
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View view) {
        // A URL takes precedence over permissions. A blocked URL opens nothing and does not fall
        // back to the permission page.
        if (!TextUtils.isEmpty(url)) {
            // With no policy, every URL is opened.
            if (policy == null || !policy.isBlocked(url)) {
                AdSdkUtils.openAdActivity(context, null, url);
            }
        } else if (!TextUtils.isEmpty(permissions)) {
            AdSdkUtils.showPermissionPage(context, permissions);
        }
    }
}
