/*
 * Starts the TTAdSdk library once per process and reads an ad object's interaction type by
 * reflection. init fills a TTAdConfig builder from global state, then checks whether TTAdSdk has
 * start(Callback). If it does, init runs the plain init plus start and falls back to
 * initWithCallback on failure; if not, it tries initWithCallback first and the plain init plus
 * start second. The static initialized flag makes later init calls return at once. Each step
 * swallows its own Throwable, so a missing method or class only skips that step.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pelvavik.fusionsdk.FusionAdSDK;
import com.pelvavik.fusionsdk.FusionNative;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TtSdkInitializer {
    /**
     * Within this class it is set only by the init callback's success or by initWithCallback's
     * plain-init fallback.
     */
    public static boolean initialized;

    public static boolean setInitialized(boolean flag) {
        initialized = flag;
        return flag;
    }

    public static void init(Context context, String appId, String appName, Boolean useGromore) {
        boolean started = false;
        try {
            // An empty appId or an earlier success ends init without touching the SDK.
            if (TextUtils.isEmpty(appId) || initialized) {
                return;
            }
            TTAdConfig.Builder builder = new TTAdConfig.Builder()
                    .appId(appId)
                    .supportMultiProcess(true)
                    .useTextureView(true)
                    .appName(appName);
            // useMediation is looked up by reflection so library builds without it still
            // initialize; a null flag throws on unboxing, is swallowed, and leaves mediation off.
            try {
                if (useGromore) {
                    Method method = Class.forName("com.bytedance.sdk.openadsdk.TTAdConfig$Builder")
                            .getDeclaredMethod("useMediation", boolean.class);
                    if (method != null) {
                        method.invoke(builder, true);
                    }
                }
            } catch (Throwable ignored) {
            }
            try {
                // Older fusion SDK builds choose the direct download network type from the
                // secondary confirm flag; newer ones take the global config's network types.
                if (FusionAdSDK.getSdkVersion() < 29145) {
                    boolean secondaryConfirm = false;
                    try {
                        // Versions from 29107 up to below 29145 read the secondary confirm flag;
                        // older ones keep false and get the fixed array.
                        if (FusionAdSDK.getSdkVersion() >= 29107) {
                            secondaryConfirm = FusionNative.sSecondaryConfirm;
                        }
                    } catch (Throwable ignored) {
                    }
                    if (secondaryConfirm) {
                        builder.directDownloadNetworkType(null);
                    } else {
                        builder.directDownloadNetworkType(new int[]{4});
                    }
                } else {
                    builder.directDownloadNetworkType(FusionSdkState.directDownloadNetworkTypes);
                }
            } catch (Throwable ignored) {
            }
            try {
                // A custom controller is attached only when AdSdkUtils reports one.
                if (AdSdkUtils.hasSdkController()) {
                    builder.customController(new TtCustomController());
                }
            } catch (Throwable ignored) {
            }
            // The presence of start(Callback) marks the newer API, where init must be followed by
            // an explicit start.
            boolean newVersion = false;
            try {
                Method method = TTAdSdk.class.getDeclaredMethod("start", TTAdSdk.Callback.class);
                if (method != null) {
                    newVersion = true;
                }
            } catch (Throwable ignored) {
            }
            if (newVersion) {
                try {
                    initReflectively(context.getApplicationContext(), builder.build());
                    TTAdSdk.start(new TtStartCallback());
                    // started turns true only if both init and start return without throwing, and
                    // that decides whether initWithCallback runs next.
                    started = true;
                } catch (Throwable ignored) {
                }
                try {
                    if (!started) {
                        initWithCallback(context, builder);
                    }
                } catch (Throwable ignored) {
                }
            } else {
                try {
                    // On the older API the callback-based init is preferred; plain init plus start
                    // runs only when it returns false.
                    if (!initWithCallback(context, builder)) {
                        initReflectively(context.getApplicationContext(), builder.build());
                        TTAdSdk.start(new TtStartCallback());
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Calls TTAdSdk.init(Context, TTAdConfig) reflectively. It returns true or throws and never
     * returns false, so callers detect failure through exceptions.
     */
    public static boolean initReflectively(Context context, TTAdConfig config) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?>[] paramTypes = new Class<?>[]{Context.class, TTAdConfig.class};
        Method method = TTAdSdk.class.getDeclaredMethod("init", paramTypes);
        method.invoke(null, context, config);
        return true;
    }

    /**
     * Initializes with the SDK's init callback when available, else falls back to the plain init.
     */
    public static boolean initWithCallback(Context context, TTAdConfig.Builder builder) {
        boolean started = false;
        try {
            // InitCallback is loaded by name and implemented with a dynamic proxy, so library
            // builds lacking it still work; any lookup failure leaves started false.
            Class<?> callbackClass = Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk$InitCallback");
            Object callback = Proxy.newProxyInstance(
                    callbackClass.getClassLoader(), new Class[]{callbackClass}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            try {
                                // Only success acts, marking the SDK initialized and applying the
                                // personal ads setting; every other callback method just returns
                                // null.
                                if (method.getName().equals("success")) {
                                    TtSdkInitializer.setInitialized(true);
                                    AdSdkUtils.applyPersonalAdsSetting(3);
                                }
                            } catch (Throwable ignored) {
                            }
                            return null;
                        }
                    });
            Method method = TTAdSdk.class.getDeclaredMethod(
                    "init", Context.class, TTAdConfig.class, callbackClass);
            if (method != null && callback != null) {
                method.invoke(null, context.getApplicationContext(), builder.build(), callback);
                started = true;
            }
        } catch (Throwable ignored) {
        }
        // Fallback when the three-argument init is missing or throws: plain init runs and the flag
        // is set directly, while a failure there returns false.
        if (!started) {
            try {
                initReflectively(context.getApplicationContext(), builder.build());
                AdSdkUtils.applyPersonalAdsSetting(3);
            } catch (Throwable ignored) {
                return false;
            }
            try {
                initialized = true;
            } catch (Throwable ignored) {
            }
            started = true;
        }
        return started;
    }

    /**
     * Maps getInteractionType to this plugin's codes: 2 or 3 give 1 and 4 gives 2. Anything else,
     * a null object, a missing method or a failed call gives 0; for example, a value of 3 returns
     * 1.
     */
    public static int getInteractionTypeValue(Object object) {
        if (object == null) {
            return 0;
        }
        int type = -1;
        try {
            Method method = findInteractionTypeMethod(object.getClass());
            if (method != null) {
                method.setAccessible(true);
                type = (Integer) method.invoke(object);
            }
            if (type > 0) {
                if (type == 2 || type == 3) {
                    return 1;
                }
                if (type == 4) {
                    return 2;
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Searches the class and each superclass for a declared no-arg getInteractionType, and returns
     * null when none is found.
     */
    public static Method findInteractionTypeMethod(Class<?> clazz) {
        try {
            return clazz.getDeclaredMethod("getInteractionType");
        } catch (Exception ignored) {
        }
        try {
            Class<?> superClass = clazz.getSuperclass();
            // isAssignableFrom(Object.class) holds only when superClass is Object itself, so the
            // search stops before Object.
            if (superClass != null && !superClass.isAssignableFrom(Object.class)) {
                return findInteractionTypeMethod(superClass);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
