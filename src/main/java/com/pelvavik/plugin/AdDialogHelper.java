/*
 * Shows confirmation dialogs for an ad: a plain alert that names the advertiser when one is set,
 * or an app-download dialog built from the ad's app details. Both show methods resolve an Activity
 * through getActivity, which caches it in a weak reference. They wrap the caller's ActionCallback
 * in a DialogActionWrapper that receives the dialog's button and dismiss events, and fire the
 * status callback's onDialogShow just before showing. Each returns false without showing anything
 * when no Activity is found, the Activity is finishing, or the dialog could not be built.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

public class AdDialogHelper {
    /**
     * Ad whose fields fill the dialog text; it is set once in the constructor and read on every
     * show call.
     */
    public OwnAdData adInfo;

    /**
     * Last Activity found. It is held weakly so this helper does not keep a destroyed Activity
     * alive, and it is refreshed whenever the reference has been cleared.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Optional listener; when it is null the dialogs still show, only the onDialogShow
     * notification is skipped.
     */
    public AdDialogStatusListener callback;

    /**
     * 弹窗按钮回调，以弱引用持有触发弹窗的 View。
     */
    public static abstract class ActionCallback {
        /**
         * Held weakly, like activityRef, so a pending callback does not keep the triggering view
         * alive after it leaves the screen.
         */
        public final WeakReference<View> viewRef;

        public ActionCallback(View view) {
            this.viewRef = new WeakReference<View>(view);
        }

        public abstract void onPositive(View view);

        public abstract void onNegative(View view);
    }

    public AdDialogHelper(OwnAdData adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Prefers the cached Activity and falls back to searching from triggerView only when the cache
     * is empty or cleared. Any Activity found is cached again, and null is returned only when both
     * sources fail.
     */
    public Activity getActivity(View triggerView) {
        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        if (activity == null) {
            activity = PluginUtils.findHostActivity(triggerView);
        }
        if (activity != null) {
            activityRef = new WeakReference<Activity>(activity);
        }
        return activity;
    }

    /**
     * 显示普通确认弹窗。
     */
    public boolean showAlertDialog(View triggerView, ActionCallback action) {
        Activity act = getActivity(triggerView);
        if (act == null) {
            return false;
        }

        // An empty or null advertiser name drops the quoted name and leaves a generic message.
        String company = adInfo.advertiserName;
        String msg;
        if (!TextUtils.isEmpty(company)) {
            msg = "点击跳转\"" + company + "\"了解更多";
        } else {
            msg = "点击跳转了解更多";
        }

        // One wrapper is shared by the positive, negative and dismiss listeners, so all three
        // dialog events reach the same callback.
        final DialogActionWrapper dlgAction = new DialogActionWrapper(this, action);

        AlertDialog normalDialog = new AlertDialog.Builder(act)
            .setMessage(msg)
            .setPositiveButton("确定", new DialogPositiveListener(dlgAction))
            .setNegativeButton("取消", new DialogNegativeListener(dlgAction))
            .setOnDismissListener(new DialogDismissListener(dlgAction))
            .create();
        // A finishing activity cannot show a dialog, so false is returned and onDialogShow is not
        // fired.
        if (normalDialog != null && !act.isFinishing()) {
            // Notified before show(), so the listener hears about the dialog even if show() itself
            // later throws.
            if (callback != null) {
                callback.onDialogShow();
            }
            normalDialog.show();
            return true;
        }
        return false;
    }

    /**
     * 显示下载确认弹窗（App 下载类广告），包含 App 名称、版本、权限说明等。
     *
     * @return 弹窗是否成功显示
     */
    public boolean showDownloadDialog(View triggerView, ActionCallback action) {
        Activity act = getActivity(triggerView);
        if (act == null) {
            return false;
        }
        // Each field below is copied into DialogParams, which is the only input the download
        // dialog binds.
        OwnAdData ad = adInfo;
        final DialogActionWrapper dlgAction = new DialogActionWrapper(this, action);

        DialogParams dlgParams = new DialogParams();
        dlgParams.appName = ad.appName;
        dlgParams.version = ad.appVersion;
        dlgParams.detailUrl = ad.permissionUrl;
        dlgParams.advertiserName = ad.advertiserName;
        dlgParams.privacyUrl = ad.privacyUrl;
        dlgParams.developer = ad.developerName;
        dlgParams.descUrl = ad.functionUrl;
        dlgParams.iconUrl = ad.appIconUrl;

        Dialog adDialog = null;
        try {

            // The style is looked up by name at runtime. getIdentifier returns 0 when the resource
            // is absent, and that value is passed to the dialog unchanged.
            int style = act.getResources().getIdentifier(
                    "adx_downloader_translucent_dialog",
                    "style", act.getPackageName());
            AppInfoDialog dialog = new AppInfoDialog(act, style);
            dialog.dialogListener = dlgAction;
            // No interceptor is set, so clicks go straight to dlgAction.
            dialog.clickInterceptor = null;
            // Any exception from creating or binding the dialog leaves adDialog null, so the
            // method returns false instead of throwing.
            adDialog = dialog.bind(dlgParams);
        } catch (Exception e) {
            // 弹窗构建失败时不显示
        }

        if (adDialog != null && !act.isFinishing()) {
            if (callback != null) {
                callback.onDialogShow();
            }
            adDialog.show();
            return true;
        }
        return false;
    }

}
