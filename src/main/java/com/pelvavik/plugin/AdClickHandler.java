/*
 * Turns a click on an own ad into an action. The click is recorded, finishClick reports it to the
 * ClickCallback and tracker, and adData.clickAction chooses openTarget (1) or launchOrDownload
 * (2), sometimes behind a confirmation dialog. openTarget tries a mini program, a deep link and
 * the landing page in an order set by clickParam. launchOrDownload tries a deep link, the fallback
 * URL, launching the installed package, an APK download and then the landing page. Packages
 * recorded in AppLaunchTracker skip the dialog, and downloadInfo links this handler to the shared
 * DownloadController.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelvavik.fusionsdk.FusionAdSDK;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AdClickHandler {
    public InteractionHelper interactionHelper;
    public AdDialogHelper dialogHelper;
    public final OwnAdData adData;
    public ClickCallback clickCallback;
    public OwnAdEventTracker eventTracker;
    public Context context;
    /**
     * Built by string concatenation: the millisecond clock followed by two random numbers from 0
     * to 99. For example, clock 123456 with draws 42 and 7 gives "123456427". openLandingPage
     * passes it to openAdActivity.
     */
    public final String instanceId = System.currentTimeMillis() + ("" + (int) (100 * Math.random())) + (int) (100 * Math.random());
    public boolean downloadStarted = false;
    /**
     * Main-thread handler; tryDeepLink drops every pending message and callback on it before each
     * attempt.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Takes the context from FusionSdkState and hands adData to both helpers, so they act on the
     * same ad object as this handler.
     */
    public AdClickHandler(OwnAdData adData) {
        System.currentTimeMillis();
        context = FusionSdkState.getContext();
        this.adData = adData;
        interactionHelper = new InteractionHelper(adData);
        dialogHelper = new AdDialogHelper(adData);
    }

    /**
     * A null activity is ignored and the earlier reference is kept. The dialog helper holds the
     * activity only weakly, so this handler does not keep it from being collected.
     */
    public void setActivity(Activity activity) {
        if (activity != null) {
            dialogHelper.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Shortcut path: it records the click and dispatches on clickAction like handleAdClick, but
     * without finishClick, dialogs or download checks. Any other clickAction only records the
     * click, and the method returns false in every case.
     */
    public boolean handleClickReturn(View clickView, AdSlotConfig adSlotConfig) {
        if (interactionHelper != null) {
            interactionHelper.recordClick(adSlotConfig);
        }

        int mode = adData.clickAction;
        int currentClickParam = adData.clickParam;

        if (mode == 1) {
            openTarget(currentClickParam);
        } else if (mode == 2) {
            launchOrDownload();
        }

        return false;
    }

    /**
     * Full click path. With clickAction 1, a usable deep link (style flag 1, a non-empty URL that
     * resolves) for a package not yet in AppLaunchTracker shows a confirmation dialog first;
     * otherwise openTarget runs at once. Any clickAction other than 1 or 2 only records the click.
     */
    public void handleAdClick(View clickView, AdSlotConfig adSlotConfig) {
        if (interactionHelper != null) {
            interactionHelper.recordClick(adSlotConfig);
        }

        int mode = adData.clickAction;
        int currentClickParam = adData.clickParam;

        if (mode == 1) {
            AdStyle style = adData.style;
            int deepLinkFlag = style.allowDeepLink;
            String deepLinkUrl = adData.deepLinkUrl;
            boolean hasDeepLink = !TextUtils.isEmpty(deepLinkUrl);
            boolean canOpenDeepLink = AdSdkUtils.canResolveUri(context, deepLinkUrl);
            boolean allowDeepLink = deepLinkFlag == 1 && hasDeepLink && canOpenDeepLink;
            // finishClick runs before any dialog or launch, so the ClickCallback and tracker hear
            // of the click even when a dialog is shown first.
            finishClick(clickView);
            if (allowDeepLink) {
                String pkg = adData.packageName;
                // True when the launch record is missing, the package is empty, or the package has
                // not been recorded yet; a package already launched skips the dialog.
                boolean notLaunchedYet = AppLaunchTracker.launched == null
                        || TextUtils.isEmpty(pkg)
                        || !AppLaunchTracker.launched.contains(pkg);
                if (notLaunchedYet) {
                    dialogHelper.showAlertDialog(clickView, new AdClickAction(this, clickView, currentClickParam, adData.style.mode == 1));
                    return;
                }
            }
            openTarget(currentClickParam);

        } else if (mode == 2) {

            AdStyle style = adData.style;
            int downloadFlag = style.allowDownload;
            int deepLinkFlag = style.allowDeepLink;
            String deepLinkUrl = adData.deepLinkUrl;
            boolean hasDeepLink = !TextUtils.isEmpty(deepLinkUrl);
            boolean canOpenDeepLink = AdSdkUtils.canResolveUri(context, deepLinkUrl);
            // Check if package is installed
            boolean canLaunch = false;
            String pkg = adData.packageName;
            // Whether the app is installed decides, together with the deep-link check, whether
            // this is a launch case or a download case below.
            canLaunch = AdSdkUtils.isPackageInstalled(context, pkg);

            boolean allowDeepLink = deepLinkFlag == 1 && hasDeepLink && canOpenDeepLink;
            boolean allowDownload = downloadFlag == 1 && !TextUtils.isEmpty(adData.downloadUrl);
            finishClick(clickView);
            // Neither a usable deep link nor an installed app. If downloading is allowed but no
            // downloadInfo exists yet, the download dialog asks first. If downloadInfo exists and
            // its task is RUNNING, a toast is shown and the click ends there. In the remaining
            // cases control reaches launchOrDownload.
            if (!allowDeepLink && !canLaunch) {
                if (!allowDownload || downloadInfo == null) {
                    if (allowDownload) {
                        dialogHelper.showDownloadDialog(clickView, createClickCallback(clickView));
                        return;
                    }

                } else {
                    DownloadStatus status = AdSdkUtils.getDownloadStatus(DownloadController.holder.controller.getTask(downloadInfo));
                    if (status == DownloadStatus.RUNNING) {
                        Toast.makeText(context, "下载中", Toast.LENGTH_LONG).show();
                        return;
                    }

                }
            } else {
                // Deep link usable or app installed: with the deep-link flag on and the package
                // not yet recorded as launched, the alert dialog asks first; otherwise
                // launchOrDownload runs directly.
                if (deepLinkFlag == 1) {

                    pkg = adData.packageName;
                    boolean notLaunchedYet = AppLaunchTracker.launched == null
                            || TextUtils.isEmpty(pkg)
                            || !AppLaunchTracker.launched.contains(pkg);
                    if (notLaunchedYet) {
                        dialogHelper.showAlertDialog(clickView, createClickCallback(clickView));
                        return;
                    }
                }
            }
            launchOrDownload();

        }
    }

    /**
     * newBusiness is captured when the callback is made, not when a button is tapped. The positive
     * button acts only when style.mode was 1: it marks the style clicked and sets mode to 0, so
     * callbacks created later get newBusiness false. The negative button always calls
     * launchOrDownload.
     */
    public final AdDialogHelper.ActionCallback createClickCallback(final View clickView) {
        final boolean newBusiness = adData.style.mode == 1;
        return new AdDialogHelper.ActionCallback(clickView) {
            @Override
            public void onPositive(View clickView) {
                if (newBusiness) {
                    adData.style.clicked = true;
                    adData.style.mode = 0;
                    launchOrDownload();
                }
            }

            @Override
            public void onNegative(View clickView) {
                launchOrDownload();
            }

        };
    }

    /**
     * clicked is true only while a touch is active and the style exists. The style's clicked flag
     * is raised for the callback and tracker, then cleared along with touchActive, so a later
     * finishClick reports false until touchActive is set again.
     */
    public final void finishClick(View clickView) {
        boolean clicked = interactionHelper != null
                && interactionHelper.touchActive
                && interactionHelper.adData != null
                && interactionHelper.adData.style != null;

        if (clicked) {
            interactionHelper.adData.style.clicked = true;
        }

        // RewardVideoController.AdClickListener treats false as an ad click for the reward
        // listener and true as a reason to remove the slot's restrict flag.
        if (clickCallback != null) {
            clickCallback.onClick(clickView, clicked);
        }

        if (eventTracker != null) {
            eventTracker.onClickFinished();
        }

        if (interactionHelper != null) {
            interactionHelper.touchActive = false;
            if (interactionHelper.adData != null && interactionHelper.adData.style != null) {
                interactionHelper.adData.style.clicked = false;
            }
        }
    }

    /**
     * clickParam 1 tries the mini program, then the deep link, then the landing page; any other
     * value tries the deep link before the mini program. Each step runs only when the one before
     * reports failure.
     */
    public final void openTarget(int currentClickParam) {
        if (currentClickParam == 1) {
            boolean success = openMiniProgram();
            if (!success) {
                boolean launched = tryDeepLink();
                if (!launched) {
                    openLandingPage();
                }
            }

        } else {
            boolean launched = tryDeepLink();
            if (!launched) {
                boolean success = openMiniProgram();
                if (!success) {
                    openLandingPage();
                }
            }
        }

    }

    /**
     * Returns false without any event when the deep-link URL is empty. Otherwise it tracks
     * deeplink_invoke and, if the URI resolves, records the package in AppLaunchTracker before
     * opening. That means a package counts as launched even when open returns false, and later
     * clicks skip the confirmation dialog.
     */
    public final boolean tryDeepLink() {
        boolean success = false;
        mainHandler.removeCallbacksAndMessages(null);
        String deepLinkUrl = adData.deepLinkUrl;
        String pkg = adData.packageName;

        if (TextUtils.isEmpty(deepLinkUrl)) {
            return success;
        }
        if (eventTracker != null) {
            List<String> deepInvoke = Collections.singletonList("deeplink_invoke");
            eventTracker.trackEvents(deepInvoke.toArray(new String[]{}));
        }

        boolean canOpen = AdSdkUtils.canResolveUri(context, deepLinkUrl);
        if (canOpen) {
            AppLaunchTracker.record(adData.packageName);
            success = DeepLinkManager.Holder.manager.open(context, deepLinkUrl, pkg, new DeepLinkManager.Callback() {});

        } else {
            // An unresolvable URI reports both the deeplink_result and deeplink_fail URLs with
            // result code 1 and reason code 2, then marks deeplink_fail as tracked; success stays
            // false.
            if (eventTracker != null) {
                List<String> deepFail = Collections.singletonList("deeplink_fail");

                HashMap<String, Object> result = new HashMap<>();
                result.put("__DP_RESULT__", 1);
                result.put("__DP_REASON__", 2);
                AdSdkUtils.reportEvent(eventTracker.copyTrackUrls("deeplink_result"), eventTracker.createEventParams(result));
                AdSdkUtils.reportEvent(eventTracker.copyTrackUrls("deeplink_fail"), eventTracker.createEventParams(result));
                eventTracker.trackEvents(deepFail.toArray(new String[]{}));
            }
        }
        return success;
    }

    /**
     * Succeeds only when a user name is set, the class named by StringConstants.encodedValueB can
     * be loaded, FusionSdkState.channelId is non-empty (it serves as the app id) and sendReq
     * returns true; the path is optional. Any Throwable makes the result false.
     */
    public final boolean openMiniProgram() {
        String userName = adData.miniProgramUserName;
        String path = adData.miniProgramPath;
        boolean success = false;
        try {
            if (!TextUtils.isEmpty(userName)) {
                boolean sdkAvailable = false;
                try {
                    Class.forName(StringConstants.encodedValueB);
                    sdkAvailable = true;
                } catch (Exception e) {
                }
                if (sdkAvailable) {
                    String appId = FusionSdkState.channelId;
                    if (!TextUtils.isEmpty(appId)) {
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId, false);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = userName;
                        if (!TextUtils.isEmpty(path)) {
                            req.path = path;
                        }
                        success = wxapi.sendReq(req);
                    }
                }
            }
        } catch (Throwable e) {
            success = false;
        }
        // The outcome is tracked on every call, so a missing user name or an unavailable SDK still
        // reports mini_program_fail.
        if (eventTracker != null) {

            if (success) {
                List<String> successKeys = Collections.singletonList("mini_program_success");
                eventTracker.trackEvents(successKeys.toArray(new String[]{}));
            } else {
                List<String> failKeys = Collections.singletonList("mini_program_fail");

                eventTracker.trackEvents(failKeys.toArray(new String[]{}));
            }
        }

        return success;
    }

    /**
     * Stops at the first step that applies: a deep link, the fallback URL (only if non-empty and
     * resolvable), launching the installed package, or starting an APK download. Only when no
     * package is launchable and either the download URL or the package is empty does it fall back
     * to the landing page; a launch or download never opens it.
     */
    public final void launchOrDownload() {
        boolean launched = true;
        boolean launchedByDeepLink = tryDeepLink();
        if (!launchedByDeepLink) {
            String url = adData.fallbackUrl;
            boolean openedFallback = !TextUtils.isEmpty(url)
                    && AdSdkUtils.canResolveUri(context, url)
                    && AdSdkUtils.openViewIntent(context, null, url);
            if (!openedFallback) {
                String apkUrl = adData.downloadUrl;
                String pkg = adData.packageName;
                if (AdSdkUtils.hasLaunchIntent(context, pkg)) {
                    try {
                        PackageManager pm = context.getPackageManager();
                        Intent launchIntent = pm.getLaunchIntentForPackage(pkg);
                        // NEW_TASK lets the start work from a non-Activity context such as the one
                        // taken from FusionSdkState.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(launchIntent);
                    } catch (Throwable e) {
                    }
                    // The package is recorded even when the start threw, so the next click treats
                    // it as launched.
                    AppLaunchTracker.record(pkg);
                } else if (!TextUtils.isEmpty(apkUrl) && !TextUtils.isEmpty(pkg)) {
                    // downloadInfo is rebuilt for every download, replacing any earlier one.
                    createDownloadInfo(apkUrl, pkg);
                    // SDK versions below 29248 use the deprecated SystemApkDownloadTask; all
                    // others enqueue through the shared DownloadController.
                    if (FusionAdSDK.getSdkVersion() < 29248) {
                        initDownloadTask(apkUrl);
                        if (this.downloadTask != null) {
                            downloadTask.start(apkUrl);
                        }
                    } else {
                        DownloadController controller = DownloadController.holder.controller;

                        // The tracker is handed over only while the controller is idle, so an
                        // active controller keeps the tracker it already has.
                        if (!controller.isActive()) {
                            controller.eventTracker = eventTracker;
                            controller.downloadListener.eventTracker = eventTracker;
                        }

                        controller.enqueue(downloadInfo);
                    }
                } else {
                    launched = false;
                }
                if (!launched) {
                    openLandingPage();
                }
            }
        }
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setEventListener(OwnAdEventTracker listener) {
        eventTracker = listener;
    }

    public interface ClickCallback {
        void onClick(View clickView, boolean clicked);
    }


    /**
     * Does nothing while the shared controller is active, or when the ad has no package or
     * download URL. Otherwise it builds downloadInfo if this handler has none and asks the
     * controller to resume it.
     */
    public void resumeDownload() {
        if (DownloadController.holder.controller.isActive()) {
            return;
        }
        boolean hasApk = adData != null && !TextUtils.isEmpty(adData.packageName) && !TextUtils.isEmpty(adData.downloadUrl);

        if (hasApk) {
            if (downloadInfo == null) {
                createDownloadInfo(adData.downloadUrl, adData.packageName);
            }

            DownloadController.holder.controller.resume(downloadInfo);
        }
    }

    @Deprecated
    public SystemApkDownloadTask downloadTask;
    /**
     * Set by createDownloadInfo; handleAdClick checks whether it exists to see if this ad's
     * download is already RUNNING.
     */
    public AdAppInfo downloadInfo;

    /**
     * Runs at most once per handler. The task comes from getOrCreateTask and can already have an
     * owner. This handler binds itself as owner and listener, and supplies the package, session
     * and trace ids, only when the task has no live owner; downloadStarted is set only in that
     * case.
     */
    @Deprecated
    public final void initDownloadTask(String url) {
        if (downloadTask == null) {
            downloadTask = SystemApkDownloadManager.getInstance().getOrCreateTask(context, url);
            if (downloadTask != null && adData != null) {
                WeakReference<Object> ownerRef = downloadTask.ownerRef;
                Object owner = ownerRef != null ? ownerRef.get() : null;
                if (owner == null) {
                    downloadTask.ownerRef = new WeakReference<>(AdClickHandler.this);
                    downloadTask.listener = new DownloadCallbackImpl(this);
                    downloadTask.targetPackage = adData.packageName;
                    downloadTask.sessionId = adData.sessionId;
                    downloadTask.traceId = adData.traceId;
                    downloadStarted = true;
                }
            }
        }
    }

    public final void createDownloadInfo(String url, String pkg) {
        downloadInfo = new AdAppInfo();
        downloadInfo.filePath = url;
        // The package argument is stored in iconUrl; packageName holds the app's name (the
        // notification's title) and downloadUrl its icon's URL.
        downloadInfo.iconUrl = pkg;
        downloadInfo.packageName = adData.appName;
        downloadInfo.downloadUrl = adData.appIconUrl;
    }

    /**
     * Returns false for an empty landing URL. For actionType 2 it first tries a plain view intent.
     * If that fails, or for any other type, the URL goes to AdSdkUtils.openAdActivity together
     * with instanceId.
     */
    public final boolean openLandingPage() {
        String url = adData.landingUrl;
        boolean opened = false;

        if (TextUtils.isEmpty(url)) {
            return opened;
        }
        if (adData.actionType == 2) {
            opened = AdSdkUtils.openViewIntent(context, null, url);
        }
        if (opened) {
            return true;
        }

        synchronized (LockHolder.getLock()) {
        }
        opened = AdSdkUtils.openAdActivity(context, instanceId, url);
        return opened;

    }

    /**
     * Forwards the deprecated task's download events to the owning handler's tracker. The owner is
     * held weakly, so once the handler is collected every callback does nothing.
     */
    @Deprecated
    public static class DownloadCallbackImpl implements SystemApkDownloadCallback {
        public final WeakReference<AdClickHandler> ownerRef;

        public DownloadCallbackImpl(AdClickHandler owner) {
            ownerRef = new WeakReference<>(owner);
        }

        public final AdClickHandler getOwner() {
            return ownerRef != null ? ownerRef.get() : null;
        }

        @Override
        public void onDownloadStart(String url) {
            AdClickHandler owner = getOwner();
            if (owner != null) {
                OwnAdEventTracker listener = owner.eventTracker;
                if (listener != null) {
                    listener.onDownloadStart();
                }
            }
        }

        @Override
        public void onDownloadComplete(String url, Uri uri) {
            AdClickHandler owner = getOwner();
            if (owner != null) {
                OwnAdEventTracker listener = owner.eventTracker;
                if (listener != null) {
                    listener.onDownloadComplete();
                }
            }
        }

        @Override
        public void onDownloadFail(String downloadUrl) {
            AdClickHandler owner = getOwner();
            if (owner != null) {
                OwnAdEventTracker listener = owner.eventTracker;
                if (listener != null) {
                    // A failed download is reported under the install_end event key.
                    List<String> keys = Collections.singletonList("install_end");

                    listener.trackEvents(keys.toArray(new String[]{}));
                }

                synchronized (LockHolder.getLock()) {
                }
            }
        }
    }
}
