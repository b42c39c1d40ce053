/*
 * Click listener that opens its description page through AdSdkUtils.openAdActivity, passing null
 * as the second argument; with a null or empty url the click does nothing.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * Opens an app's feature description page.
 */
public class DescriptionClickListener implements View.OnClickListener {
    public final String url;
    public final Context context;

    public DescriptionClickListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(url)) {
            AdSdkUtils.openAdActivity(context, null, url);
        }
    }
}
