/*
 * Shows an app's details in a dialog and turns its clicks into listener calls and page launches.
 * The constructor inflates a layout looked up by name, finds its views by id name and routes their
 * clicks to onClick. bind then fills the icon, name, version and developer from a DialogParams and
 * keeps it for later clicks. The download and give-up views call onConfirm or onCancel and then
 * dismiss. The privacy, detail and optional description views open URLs from the bound params.
 * Every dismissal ends in the listener's onDismiss.
 */
package com.pelvavik.plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AppInfoDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Optional; with null, clicks still dismiss but nothing is told. It receives onConfirm or
     * onCancel before the dismiss those clicks cause.
     */
    public ConfirmDialogListener dialogListener;
    /**
     * Null until bind runs, and the URL clicks check it, so before bind they open nothing.
     */
    public DialogParams appInfo;
    /**
     * Optional URL filter. The privacy URL is skipped when isBlocked returns true, while the
     * detail URL opens only when isAllowed returns true; the description URL is never checked.
     */
    public UrlPolicy clickInterceptor;
    public final ImageView iconView;
    public final TextView appNameView;
    public final TextView versionView;
    public final TextView developerView;
    public final TextView detailView;
    public final TextView privacyView;
    public final View downloadView;
    public final View giveUpView;
    /**
     * Not final, since it stays null when its id cannot be resolved, and its click is then never
     * wired.
     */
    public TextView descUrlView;

    public AppInfoDialog(@NonNull Context context, int style) {
        super(context, style);
        setContentView(PluginUtils.getLayoutResId(context, "adx_downloader_dialog_appinfo"));

        iconView = (ImageView) findViewById(PluginUtils.getIdResId("iv_app_icon"));
        appNameView = (TextView) findViewById(PluginUtils.getIdResId("tv_app_name"));
        versionView = (TextView) findViewById(PluginUtils.getIdResId("tv_app_version"));
        developerView = (TextView) findViewById(PluginUtils.getIdResId("tv_app_developer"));
        detailView = (TextView) findViewById(PluginUtils.getIdResId("tv_app_detail"));
        privacyView = (TextView) findViewById(PluginUtils.getIdResId("tv_app_privacy"));
        downloadView = findViewById(PluginUtils.getIdResId("ll_download"));
        giveUpView = findViewById(PluginUtils.getIdResId("tv_give_up"));
        
        // A non-positive id or an exception during lookup leaves descUrlView null instead of
        // failing the constructor.
        try {
            int descUrlResId = PluginUtils.getIdResId("tv_app_desc_url");
            if (descUrlResId > 0) {
                descUrlView = (TextView) findViewById(descUrlResId);
            }
        } catch (Exception ignored) {
        }

        // These views are required: if findViewById returned null for one of them, this call would
        // throw and the dialog could not be built.
        downloadView.setOnClickListener(this);
        giveUpView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        detailView.setOnClickListener(this);
        
        if (descUrlView != null) {
            descUrlView.setOnClickListener(this);
        }

        // A cancel from back or an outside touch dismisses without onConfirm or onCancel, so the
        // listener sees only onDismiss.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
    }

    /**
     * Stores params for the click handlers and returns this for chaining; params must not be null,
     * since its fields are read at once.
     */
    public AppInfoDialog bind(DialogParams params) {
        appInfo = params;
        
        ImageLoader loader = new ImageLoader(getContext());
        loader.url = String.valueOf(appInfo.iconUrl);
        loader.load(iconView);

        appNameView.setText(String.valueOf(appInfo.appName));
        // Version and developer each follow a fixed label prefix.
        versionView.setText("\u7248\u672c\u53f7\uff1a" + params.version);
        developerView.setText("\u5f00\u53d1\u8005\uff1a" + params.developer);
        
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == downloadView) {
            if (dialogListener != null) {
                dialogListener.onConfirm();
            }
            // Dismissing after the listener call orders the callbacks as onConfirm, then
            // onDismiss.
            dismiss();
        } else if (view == giveUpView) {
            if (dialogListener != null) {
                dialogListener.onCancel();
            }
            dismiss();
        } else if (view == privacyView) {
            // Nothing opens when no params are bound or the privacy URL is empty.
            if (appInfo != null && !TextUtils.isEmpty(appInfo.privacyUrl)) {
                if (clickInterceptor == null || !clickInterceptor.isBlocked(appInfo.privacyUrl)) {
                    AdSdkUtils.openAdActivity(getContext(), null, appInfo.privacyUrl);
                }
            }
        } else if (view == detailView) {
            // The interceptor is asked about detailUrl, or about detailFallbackUrl when detailUrl
            // is empty, and the page opens only when no interceptor is set or it allows the URL.
            // detailUrl opens in the ad activity. The fallback opens as a permission page.
            if (appInfo != null && (!TextUtils.isEmpty(appInfo.detailUrl) || !TextUtils.isEmpty(appInfo.detailFallbackUrl))) {
                if (clickInterceptor == null || clickInterceptor.isAllowed(
                        TextUtils.isEmpty(appInfo.detailUrl) ? appInfo.detailFallbackUrl : appInfo.detailUrl)) {
                    if (!TextUtils.isEmpty(appInfo.detailUrl)) {
                        AdSdkUtils.openAdActivity(getContext(), null, appInfo.detailUrl);
                    } else {
                        AdSdkUtils.showPermissionPage(getContext(), appInfo.detailFallbackUrl);
                    }
                }
            }
        } else if (view == descUrlView) {
            // Unlike the privacy and detail URLs, the description URL skips clickInterceptor.
            if (appInfo != null && !TextUtils.isEmpty(appInfo.descUrl)) {
                AdSdkUtils.openAdActivity(getContext(), null, appInfo.descUrl);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialogListener != null) {
            dialogListener.onDismiss();
        }
    }
}
