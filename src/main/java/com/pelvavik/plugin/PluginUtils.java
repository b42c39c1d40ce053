package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Shared helpers of the plug-in: plugin dex cache, environment checks, JSON and resources.
 */
public final class PluginUtils {
    /** Directory of the optimised dex files of loaded plugin components. */
    public static final String DEX_CACHE_DIR = "plugin_dex";
    /**
     * One process-wide handler bound to the main looper.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /** The activity a view lives in, found by unwrapping its context; null when there is none. */
    public static Activity findHostActivity(View view) {
        // A view built on the application context finds its activity through its parents.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            Context context = ((View) v).getContext();
            // Activity is itself a ContextWrapper, so unwrapping stops as soon as one is reached.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    public static void clearDexCache(Context context) {
        // getDir creates the directory when missing. Only its direct entries are deleted, and a
        // failed delete is ignored.
        File[] files = context.getDir(DEX_CACHE_DIR, Context.MODE_PRIVATE).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static boolean isRooted() {
        // True when an su binary is in any of these directories, or when the build is tagged with
        // test-keys.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/vendor/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        // Build.TAGS can be null.
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public static boolean isEmulator(Context context) {
        // Any single match counts as an emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    /** Puts the value under the key only when the key is not empty and the value not null. */
    public static void putJsonIfKeyed(JSONObject json, String key, Object value) {
        if (json != null && !TextUtils.isEmpty(key) && value != null) {
            try {
                json.put(key, value);
            } catch (Exception ignored) {
            }
        }
    }

    /** The process name from /proc/self/cmdline. */
    public static String readProcessName() {
        // cmdline is NUL-separated, so the name ends at the first NUL. Only one read of 256 bytes
        // is made, so a longer name is cut. An empty file gives null.
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int n = in.read(buffer);
            int end = 0;
            while (end < n && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end, StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Marks the network's ad view inside a touch-dispatch wrapper as clickable for the wrapper. */
    public static void bindAdView(View view) {
        view.setClickable(true);
    }

    /** The bitmap a Base64 image holds; null when it holds none. */
    public static Bitmap decodeBase64Bitmap(String data) {
        if (data == null) {
            return null;
        }
        // Base64.decode throws on malformed input. decodeByteArray returns null when the bytes are
        // not an image.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Takes a view out of its parent, if it has one. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static boolean isStringEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static int getLayoutResId(Context context, String name) {
        // getIdentifier returns 0 when no resource has that name.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /** A layout of the app's package, looked up by name. */
    public static int getAppLayoutResId(String name) {
        // FusionSdkState.appContext must be set before the first call.
        return getLayoutResId(FusionSdkState.appContext, name);
    }

    public static int getIdResId(String name) {
        Context context = FusionSdkState.appContext;
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static float pxToDp(Context context, int px) {
        // 300 px at density 2.0 gives 150 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float dipToPx(Context context, int dip) {
        // The result is a float. Casting it to int truncates, so 1.5 dp at density 1.0 gives 1 px.
        return dip * context.getResources().getDisplayMetrics().density;
    }

    /** Runs a plugin component's call when the gate lets it; false when it did not run. */
    public static boolean dispatchWithGate(int category, int type, boolean force, ConditionChecker.Invoker invoker, Object[] args) {
        try {
            // The gate runs first. The invoker runs only if the gate passes, and any exception
            // from either gives false.
            return new ConditionChecker(invoker).checkCondition(force, args) && invoker.invoke(category, type, args);
        } catch (Exception e) {
            return false;
        }
    }

    /** The loaded plugin component of a category and type: {ClassLoader, AdProvider}, or null. */
    public static Object[] getLoadedComponent(int category, int type) {
        // The key format must match the one written by PluginConfigCallback.
        return PluginRegistry.instance.loaded.get(category + "_" + type);
    }

    /** Calls the static method of the component's entry class with the given arguments. */
    public static boolean invokePluginMethod(int category, int type, String methodName, Object[] params) {
        Object[] component = getLoadedComponent(category, type);
        return component != null && invoke(component, ((AdProvider) component[1]).entryPoint, methodName, params);
    }

    /** Calls the component's method on the given entry class with the given arguments. */
    public static boolean invokeEntry(int category, int type, String entryPoint, Object[] params) {
        Object[] component = getLoadedComponent(category, type);
        return component != null && invoke(component, entryPoint, ((AdProvider) component[1]).methodName, params);
    }

    private static boolean invoke(Object[] component, String className, String methodName, Object[] params) {
        try {
            Class<?> entry = ((ClassLoader) component[0]).loadClass(className);
            for (java.lang.reflect.Method method : entry.getMethods()) {
                // Matching is by name and argument count only, so the first overload with that
                // count wins. The method must be static, since it is invoked on null.
                if (method.getName().equals(methodName) && method.getParameterTypes().length == params.length) {
                    // Returns true once the call is made, whatever the method itself returns.
                    method.invoke(null, params);
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /** The own splash's skip label with the seconds left. */
    public static CharSequence buildSkipLabel(int seconds) {
        // The seconds follow a space, so 3 gives the label text, a space and 3.
        return "\u8df3\u8fc7 " + seconds;
    }

    /** The own splash's bottom bar inviting a tap, added to the layout. */
    public static View createBannerView(Context context, OwnAdData adData, RelativeLayout layout) {
        // Sizes are in dp scaled by density. At density 3 the bar is 168 px high with a 144 px
        // bottom margin.
        float density = context.getResources().getDisplayMetrics().density;
        TextView bar = new TextView(context);
        bar.setText("\u70b9\u51fb\u8df3\u8f6c\u8be6\u60c5\u9875\u6216\u7b2c\u4e09\u65b9\u5e94\u7528");
        bar.setTextColor(android.graphics.Color.WHITE);
        bar.setTextSize(16);
        bar.setGravity(android.view.Gravity.CENTER);
        // Alpha 0x99 is 153 of 255, roughly 60% opaque black.
        bar.setBackgroundColor(0x99000000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * density));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = (int) (48 * density);
        layout.addView(bar, params);
        return bar;
    }

    /** Own splashes show no loading view. */
    public static View createLoadingView(Context context, OwnAdData adData, RelativeLayout layout) {
        // Always null, so callers must handle a missing loading view.
        return null;
    }
}
