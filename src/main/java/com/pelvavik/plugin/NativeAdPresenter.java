/*
 * Presents a self-served native ad as a splash with a skip countdown. The constructor marks the
 * slot as ad type 5, keeps an Activity only through a weak reference, and creates an
 * OwnNativeAdLoader that reports back through this class's OwnNativeAdListener methods.
 * onNativeAdLoad keeps the first ad and signals display readiness; render then fills the caller's
 * container with the ad image, an optional centred logo, logo views and an overlay carrying the
 * skip button. onAdShow starts the countdown, cancelCountdown and resumeCountdown manage its
 * handler, and destroy releases everything and turns render, resumeCountdown and onError into
 * no-ops.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NativeAdPresenter implements AdDisplay, OwnNativeAdListener {

    public Context context;
    /** destroy 后置 null */
    public String slotId;
    /** destroy 后清理 */
    public List<Integer> viewIds;
    /** 释放标志 */
    public boolean destroyed = false;
    public NativeAdData nativeAd;
    /** The request whose option flag OwnSplashAdapter copies to its slot. */
    public AdRequest adInfo;

    public WeakReference<Activity> activityRef;
    public final AdDisplayListener listener;
    /** 倒计时视图 */
    public OwnSplashCountdown countdownView;
    public final OwnNativeAdLoader adLoader;
    public final InstallListener installListener;

    public NativeAdPresenter(Context context, AdSlotConfig slotConfig, InstallListener installListener, AdDisplayListener listener) {
        slotConfig.setAdType(5);
        // The Activity is held weakly so this object does not keep it alive; views and the loader
        // use the application context instead.
        if (context instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) context);
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }
        adLoader = new OwnNativeAdLoader(this.context, slotConfig, this);
        this.listener = listener;
        this.installListener = installListener;
        this.viewIds = slotConfig.getViewIds();
        this.slotId = slotConfig.getSlotId();
    }

    @Override
    public void render(final ViewGroup container, final BooleanCallback callback) {
        if (destroyed) {
            return;
        }
        // Falls back from the held context to the container's context, then to
        // FusionSdkState.appContext; with none available nothing is rendered.
        Context displayContext = getContext();
        if (displayContext == null) {
            if (container != null) {
                displayContext = container.getContext();
            } else {
                displayContext = FusionSdkState.appContext;
            }
        }
        if (displayContext == null)
            return;
        if (displayContext instanceof Activity) {
            Activity activity = (Activity) displayContext;
            // 检查 Activity 生命周期
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }

        // Views are built on the application context; displayContext only decides whether
        // rendering goes ahead.
        Context context = this.context.getApplicationContext();
        // Precondition: onNativeAdLoad has run, and nativeAd is a OwnNativeAdLoader.NativeAdItem
        // that also implements NativeAd (it is cast again below).
        countdownView = new OwnSplashCountdown(context, ((OwnNativeAdLoader.NativeAdItem) nativeAd).adData, listener);
        // 清空容器用于渲染新内容
        container.removeAllViews();
        final FrameLayout renderRoot = new FrameLayout(context);
        // 背景图（未加入布局）
        final ImageView bgImageView = new ImageView(context);
        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final NativeImageRenderer imageRenderer = new NativeImageRenderer(context, callback);
        // The renderer builds its own image frame and gets the caller's callback; that frame
        // becomes the click target below.
        imageRenderer.render(container, nativeAd.getImageUrl());
        final FrameLayout imageRoot = imageRenderer.imageFrame;
        // A logo is added only when there is a slot ID and a known screen size, and the slot ID
        // itself is set as the ImageLoader's url.
        if (!TextUtils.isEmpty(slotId)) {
            int screenW = DeviceInfoUtil.getScreenWidth(context);
            int screenH = DeviceInfoUtil.getScreenHeight(context);
            if (screenW > 0 && screenH > 0 && imageRoot instanceof FrameLayout) {
                final ImageView logoView = new ImageView(context);
                // 宽：4/5 屏宽；高：1/2 屏高
                int logoW = screenW * 4 / 5;
                int logoH = screenH / 2;
                FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(logoW, logoH);
                logoLp.gravity = Gravity.CENTER;
                logoView.setScaleType(ImageView.ScaleType.FIT_XY);
                ((FrameLayout) imageRoot).addView(logoView, logoLp);

                ImageLoader loader = new ImageLoader(context);
                loader.url = slotId;
                loader.load(logoView);
            }
        }
        renderRoot.addView(imageRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        container.addView(renderRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Logo views go on the outer frame, placed using the slot's view IDs.
        AdLogoLoader.attach(context, renderRoot, viewIds);

        OwnSplashCountdown countdown = this.countdownView;
        OwnSplashCountdown.ViewReadyCallback readyCallback = new OwnSplashCountdown.ViewReadyCallback() {
            @Override
            public void onViewsReady(List<View> views, boolean reversed) {
                // reversed makes the whole image frame the click view; otherwise the views handed
                // back are used, and none at all when that list is null or empty.
                List<View> cachedViews = new ArrayList<>();
                if (reversed) {
                    cachedViews.add(imageRoot);
                } else  if (views != null && views.size() > 0) {
                    cachedViews.addAll(views);
                }
                nativeAd.registerViewForInteraction(imageRoot, cachedViews, null, null);
            }
        };
        // Any failure while adding the overlay or skip button is swallowed, leaving the ad shown
        // without them.
        try {
            // 覆盖在广告上的点击层
            RelativeLayout overlay = new RelativeLayout(renderRoot.getContext());
            renderRoot.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            int sdkInt = Build.VERSION.SDK_INT;
            // isAttachedToWindow exists from API 19, so up to API 23 the overlay reports ready at
            // once only when already attached and otherwise waits for attachment; newer versions
            // report ready immediately.
            if (sdkInt <= 23) {
                if (sdkInt >= 19 && overlay.isAttachedToWindow()) {
                    countdown.notifyViewReady(overlay, readyCallback);
                } else {
                    overlay.addOnAttachStateChangeListener(countdown.new AttachListener(overlay, readyCallback));
                }
            } else {
                countdown.notifyViewReady(overlay, readyCallback);
            }
            countdown.addSkipButton(overlay);
            // The skip label starts at 5 seconds and is written to the skip text view if that view
            // still exists.
            countdown.remainingSeconds = 5;
            WeakReference<TextView> textRef = countdown.skipViewRef;
            TextView textView;
            if (textRef != null) {
                textView = textRef.get();
            } else {
                textView = null;
            }
            if (textView != null) {
                textView.setText(PluginUtils.buildSkipLabel(countdown.remainingSeconds));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public long getDuration() {
        if (nativeAd != null){
            return nativeAd.getVideoDuration();
        } else {
            return 0;
        }
    }

    @Override
    public void cancelCountdown() {
        // Removes pending ticks without marking the presenter destroyed, so resumeCountdown can
        // start them again.
        if (countdownView != null && countdownView.countdownHandler != null) {
            countdownView.countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void resumeCountdown() {
        if (destroyed)
            return;
        if (countdownView != null && countdownView.countdownHandler != null) {
            countdownView.countdownHandler.removeCallbacksAndMessages(null);
            Message msg = Message.obtain();
            msg.what = 0;
            // Clearing first means repeated resumes never stack ticks. A single what-0 message is
            // posted after style.countdownInterval milliseconds.
            countdownView.countdownHandler.sendMessageDelayed(msg, countdownView.adData.style.countdownInterval);
        }
    }

    @Override
    public void destroy() {
        // Set first so that render, resumeCountdown and onError ignore any later call.
        destroyed=true;
        slotId=null;
        NativeAdData nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        OwnSplashCountdown countdown = this.countdownView;
        if (countdown != null) {
            Handler handler = countdown.countdownHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                // Nulling the handler makes cancelCountdown and resumeCountdown skip it
                // afterwards.
                countdown.countdownHandler = null;
            }
            WeakReference<AdDisplayListener> listenerRef = countdown.listenerRef;
            if (listenerRef != null) {
                listenerRef.clear();
                countdown.listenerRef = null;
            }
            WeakReference<TextView> textRef = countdown.skipViewRef;
            if (textRef != null) {
                TextView textView = textRef.get();
                if (textView != null) {
                    textView.removeCallbacks(null);
                }
                countdown.skipViewRef.clear();
                countdown.skipViewRef = null;
            }
            countdown.adData = null;
        }
        if (this.viewIds != null) {
            this.viewIds.clear();
            this.viewIds = null;
        }
        this.context = null;
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.activityRef = null;
    }

    public final Context getContext() {
        WeakReference<Activity> weakReference = this.activityRef;
        // When an Activity was given, returns it, or null once it is collected; the application
        // context is not used as a fallback, so listener callbacks gated on this stop once the
        // Activity is gone.
        return weakReference != null ? weakReference.get() : this.context;
    }

    @Override
    public int getInteractionType() {
        return nativeAd != null ? nativeAd.getInteractionType() : 0;
    }

    @Override
    public void onError(int code, String msg) {
        if (destroyed)
            return;
        if (listener != null && getContext() != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onNativeAdLoad(List<NativeAdData> ads) {
        // Expects a non-empty list; only the first ad is kept.
        this.nativeAd = ads.get(0);
        if (listener != null && getContext() != null) {
            listener.onDisplayReady(this);
        }
    }

    @Override
    public void onAdClicked(NativeAdData ad, View view) {
        if (listener != null && getContext() != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow(NativeAdData ad) {
        if (listener != null && getContext() != null) {
            listener.onAdShow();
            // The countdown runs from the first time the splash is seen.
            resumeCountdown();
        }
    }
    @Override
    public NativeAdData getNativeAd() {
        return nativeAd;
    }
}
