/* Stand-in for the shell's landing-page activity (the shell is not in this repo): shows the page
 * it is given, a URL or an HTML text, in a WebView. */
package com.pelvavik.fusionsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.pelvavik.plugin.ExtKeys;
import com.pelvavik.plugin.PageKeys;

public class ADActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(ExtKeys.landingUrlKey);
        String html = getIntent().getStringExtra(PageKeys.htmlKey);
        if (url != null) {
            webView.loadUrl(url);
        } else if (html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
