/*
 * Static helpers that answer device, identity, network and screen questions. Identity values are
 * read from DeviceInfoStore keys, IdentifierCache or AdSdkUtils; screen values come from
 * resources, the WindowManager display or reflection. Many methods swallow exceptions and fall
 * back to a default such as false, 0, "" or null, so callers get a value instead of an exception.
 * getScreenInches builds on getScreenDimensions, and getDeviceId and getTargetSdkVersion
 * initialise their store entry before reading it.
 */
package com.pelvavik.plugin;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Proxy;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DeviceInfoUtil {

    public static long getBootTimeMillis() {
        // Wall clock minus uptime gives the boot instant; integer division then truncates it to a
        // multiple of 10 ms, e.g. 987654 becomes 987650, so calls whose two clock reads differ by
        // a few milliseconds agree unless they straddle a multiple of 10.
        return (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 10 * 10;
    }

    public static String getSerial(Context context) {
        return DeviceInfoStore.getValue(DeviceInfoStore.serialKey);
    }

    public static String getDeviceId(Context context) {
        // The store entry is initialised first so the key has a value when read.
        DeviceInfoStore.initDeviceId(context);
        return DeviceInfoStore.getValue(DeviceInfoStore.deviceIdKey);
    }

    public static String getImeiHash(Context context) {

        try {
            // A hash is produced only on this branch; in every other case the method ends with "".
            if (AdSdkUtils.hasSdkController() && !AdSdkUtils.canUsePhoneState()) {
                // Once a hash is cached, later calls return it without reading the IMEI again.
                String h = IdentifierCache.hashedId;
                if (!TextUtils.isEmpty(h)) {
                    return h;
                }
                String imei = AdSdkUtils.getImei(context);

                if (!TextUtils.isEmpty(imei)) {
                    h = AdSdkUtils.md5Hex(imei);
                }
                // Only the first non-null hash is cached; an existing cached value is never
                // overwritten here.
                if (IdentifierCache.hashedId == null && h != null) {
                    IdentifierCache.hashedId = h;
                }
                if (h != null) {
                    return h;
                }

            }
        } catch (Throwable e) {
        }
        // Reached when the branch condition fails, no IMEI is available, or anything threw.
        return "";
    }

    public static String getMacAddress(Context context) {
        return AdSdkUtils.getMacAddress(context);
    }

    public static String getAndroidId(Context context) {
        String id = IdentifierCache.getIdentifier(context);
        // Falls back to the OAID when the cached identifier is null or empty; the result may still
        // be empty.
        if (TextUtils.isEmpty(id)) {
            id = AdSdkUtils.getOaid() ;
        }
        return id;
    }


    public static boolean isScreenLocked(Context context) {
        boolean isScreenLocked = false;
        try {
            KeyguardManager keyManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // Any failure, including a missing service, leaves the answer as not locked.
            isScreenLocked = keyManager.inKeyguardRestrictedInputMode();
        } catch (Exception e) {
        }
        return isScreenLocked;
    }

    public static boolean isProxyEnabled(Context context) {
        String proxyHost;
        int proxyPort;
        final boolean isIcsOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        if (isIcsOrLater) {
            proxyHost = System.getProperty("http.proxyHost");
            String port = System.getProperty("http.proxyPort");
            // A missing port property becomes "-1", which counts as no proxy; a non-numeric
            // property makes parseInt throw out of this method.
            proxyPort = Integer.parseInt(port != null ? port : "-1");
        } else {
            proxyHost = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        // Both parts are needed, e.g. a host with no port property gives false.
        return (!TextUtils.isEmpty(proxyHost) && (proxyPort != -1));
    }

    public static double[] getLocation(Context context) {
        double[] location = AdSdkUtils.getLocation();
        // Any array whose length is not 2 is replaced by {0.0, 0.0}.
        if (location.length != 2) {
            location = new double[2];
            location[0] = 0.0;
            location[1] = 0.0;
        }
        return location;
    }

    public static String getDeviceBrand(Context context) {
        return DeviceInfoStore.getValue(DeviceInfoStore.brandKey);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // Returns the squared width and height of the screen in inches.
    public static double[] getScreenDimensions(Context context) {
        double[] result = null;
        float xdpi = 0;
        float ydpi = 0;
        int widthPixels=0, heightPixels=0;
        Display display = null;
        DisplayMetrics dm = null;
        try {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Without a WindowManager the resource metrics supply both the sizes and the
            // densities.
            if (manager == null) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                widthPixels = displayMetrics.widthPixels;
                heightPixels = displayMetrics.heightPixels;
                xdpi = displayMetrics.xdpi;
                ydpi = displayMetrics.ydpi;
            } else {
                display = manager.getDefaultDisplay();
                dm = new DisplayMetrics();
                display.getMetrics(dm);
                xdpi = dm.xdpi;
                ydpi = dm.ydpi;
                // From API 17 getRealSize gives the full physical size; older versions try the
                // getRawWidth and getRawHeight methods by reflection and fall back to the metrics
                // sizes if that fails.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Point point = new Point();
                    display.getRealSize(point);
                    widthPixels = point.x;
                    heightPixels = point.y;
                } else {
                    try {
                        Method mGetRawW = Display.class.getMethod("getRawWidth");
                        Method mGetRawH = Display.class.getMethod("getRawHeight");
                        widthPixels = (Integer) mGetRawW.invoke(display);
                        heightPixels = (Integer) mGetRawH.invoke(display);
                    } catch (Exception e) {
                        widthPixels = dm.widthPixels;
                        heightPixels = dm.heightPixels;
                    }
                }
            }
            // Pixels over dots per inch give inches, e.g. 1080 px at 400 dpi is 2.7 in, squared to
            // 7.29.
            double xInches = (double) widthPixels / xdpi;
            double yInches = (double) heightPixels / ydpi;
            double x = Math.pow(xInches, 2);
            double y = Math.pow(yInches, 2);
            result = new double[]{x, y};
            return result;
        } catch (Exception e) {
            // Null when anything threw, such as a null display.
            return result;
        }
    }

    public static String getScreenInches(Context context) {
        String ret = null;
        try {
            double[] dimensions = getScreenDimensions(context);
            if (dimensions != null) {
                double x = dimensions[0];
                double y = dimensions[1];
                // The diagonal by Pythagoras, e.g. 1080x1920 at 400 dpi gives sqrt(7.29 + 23.04) =
                // 5.507, formatted as "5.51" with the default locale's decimal separator.
                ret = String.format("%.2f", Math.sqrt(x + y));
            }
        } catch (Exception e) {
        }
        return ret;
    }

    public static int getOperatorType(Context context) {
        int type = 0;
        String operator = DeviceInfoStore.getValue(DeviceInfoStore.operatorKey);
        if (!TextUtils.isEmpty(operator)) {
            // An empty or unmatched operator value leaves 0; note that 46001 gives 3 while 46003
            // gives 2.
            if (operator.startsWith("46000") || operator.startsWith("46002")) {
                type = 1;
            } else if (operator.startsWith("46001")) {
                type = 3;
            } else if (operator.startsWith("46003")) {
                type = 2;
            }

        }
        return type;
    }

    public static int getOrientation(Context context) {
        int ret = 0;
        try {
            int orientation = context.getResources().getConfiguration().orientation;
            // Landscape gives 2, portrait 1, and any other value or an exception gives 0.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return 2;
            }
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                return 1;
            }
        } catch (Exception e) {
        }
        return ret;
    }

    public static boolean isLargeScreen(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Keeps only the size bits, so both LARGE and XLARGE count as large.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getTargetSdkVersion(Context context) {
        // Initialised before reading so the version is not the default.
        DeviceInfoStore.initTargetSdkVersion(context);
        return DeviceInfoStore.targetSdkVersion;
    }

    public static int getMemoryClass() {
        // No initialiser runs here, unlike getTargetSdkVersion, so this is whatever
        // DeviceInfoStore currently holds.
        return DeviceInfoStore.memoryClass;
    }
}
