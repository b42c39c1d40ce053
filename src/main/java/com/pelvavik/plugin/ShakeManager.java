/*
 * Detects phone shakes from the accelerometer and hands each one to the ShakeListener stored for
 * the current activity. onActivityResumed finds the topmost fully visible ad view recorded for the
 * resumed activity and takes the style from the OwnAdData tagged on it. It registers the sensor
 * only when that style's interaction type is 1 or 3. The sensor callback keeps at most one event
 * per 50 ms and turns the change in acceleration into a scaled speed. State is shared through the
 * single ShakeManagerHolder instance, in maps keyed by activity simple names.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShakeManager {
    public Sensor accelerometer;
    public AdStyle currentStyle;
    public long lastSensorTime;
    public long lastShakeTime;
    public float lastX;
    public float lastY;
    public float lastZ;
    public SensorManager sensorManager;
    /**
     * Scaled speed needed for a shake; see the example in onSensorChanged.
     */
    public int shakeThreshold = 5000;
    public boolean registered = false;
    /**
     * Keyed by getActivityKey; the sensor callback looks up the current activity's entry.
     */
    public Map<String, ShakeListener> listeners = new HashMap<>();
    /**
     * Keyed by plain activity simple name; onActivityResumed treats the last list entry as
     * topmost.
     */
    public Map<String, List<View>> visibleViewsByActivity = new HashMap<>();
    /**
     * Optional per-name counts that getActivityKey appends to the simple name.
     */
    public Map<String, Integer> activityCounts = new HashMap<>();
    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override // android.hardware.SensorEventListener
        public void onAccuracyChanged(Sensor sensor, int i) {
        }

        @Override // android.hardware.SensorEventListener
        public void onSensorChanged(SensorEvent sensorEvent) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - ShakeManager.this.lastSensorTime;
            // Events closer together than 50 ms are dropped without updating the last values,
            // which also keeps elapsed positive for the division below.
            if (elapsed >= 50) {
                ShakeManager.this.lastSensorTime = currentTimeMillis;
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];
                // Example: elapsed 50 ms and a change of magnitude 25 give 25 / 50 * 10000 = 5000,
                // which meets the default threshold. Because lastSensorTime starts at 0, the first
                // event divides by the time since the epoch, so its speed is close to zero.
                float dx = x - ShakeManager.this.lastX;
                float dy = y - ShakeManager.this.lastY;
                float dz = z - ShakeManager.this.lastZ;
                ShakeManager.this.lastX = x;
                ShakeManager.this.lastY = y;
                ShakeManager.this.lastZ = z;
                // Acceleration change speed, at most one shake per second
                if ((((Math.sqrt((dx * dx) + (dy * dy) + (dz * dz)) / elapsed) * 10000.0d) >= ShakeManager.this.shakeThreshold) && currentTimeMillis - ShakeManager.this.lastShakeTime > 1000) {
                    ShakeManager.this.lastShakeTime = currentTimeMillis;
                    try {
                        // Any exception from resolving the activity or from the listener is
                        // swallowed; lastShakeTime is already updated, so the rest of that second
                        // is still blocked.
                        String activityKey = ShakeManager.this.getActivityKey(ActivityTracker.getCurrentActivity());
                        if (ShakeManager.this.listeners.containsKey(activityKey)) {
                            ((ShakeListener) ShakeManager.this.listeners.get(activityKey)).onShake();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    public interface ShakeCallback {
        void tryClick();
    }

    public interface ShakeListener {
        void onShake();
    }

    /**
     * Example: with activityCounts mapping MainActivity to 2, a MainActivity instance maps to
     * "MainActivity2"; names absent from the map are returned unchanged.
     */
    public final String getActivityKey(Activity activity) {
        String simpleName = activity.getClass().getSimpleName();
        if (this.activityCounts.size() <= 0 || !this.activityCounts.containsKey(simpleName)) {
            return simpleName;
        }
        int intValue = this.activityCounts.get(simpleName).intValue();
        return simpleName + intValue;
    }

    public boolean isShakeOff(Activity activity) {
        // Shake is off for a null activity, a missing style, or any interaction type other than 1
        // and 3.
        return activity == null || this.currentStyle == null || !(this.currentStyle.interactionType == 1 || this.currentStyle.interactionType == 3);
    }

    public void registerSensor(Context context) {
        if (this.registered) {
            return;
        }
        // The flag is set before the lookup, so a device without an accelerometer is looked up
        // only once; unregisterSensor clears the flag only when a SensorManager was obtained.
        this.registered = true;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (this.sensorManager != null) {
            this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (this.sensorManager == null || this.accelerometer == null) {
            return;
        }
        this.sensorManager.registerListener(this.sensorListener, this.accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    // Walks back from index to the last view that is fully on screen and not covered by a later sibling
    public final View findVisibleView(int index, List<View> list) {
        // Precondition: index is below list.size(); an index of -1 or an empty list ends the
        // recursion with null.
        int size = list.size();

        View view;
        if (index >= 0 && size > 0) {
            view = list.get(index);
            int isShownView = 0;
            if (!(view == null || !view.isShown())) {
                Rect rect = new Rect();
                boolean hasVisibleRect = view.getGlobalVisibleRect(rect);
                // First test: the view is shown, not clipped vertically, and overlaps the screen
                // rectangle.
                boolean fullHeight = rect.height() == view.getHeight();
                DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
                Rect screenRect = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                if (fullHeight) {
                    if (hasVisibleRect && rect.intersect(screenRect)) {
                        isShownView = 1;
                    }
                }
            }
            int hidden = 1;
            if (isShownView != 0) {
                Rect visibleRect = new Rect();
                boolean visible = view.getGlobalVisibleRect(visibleRect);
                // Second test compares the visible rectangle with the measured size, so a view
                // clipped on either axis is rejected.
                boolean fullHeightShown = visibleRect.bottom - visibleRect.top >= view.getMeasuredHeight();
                boolean fullWidthShown = visibleRect.right - visibleRect.left >= view.getMeasuredWidth();
                if (visible && fullHeightShown && fullWidthShown) {
                    hidden = 0;
                    // Climbs through each ViewGroup ancestor; any invisible ancestor hides the
                    // view.
                    parents:
                    for (View v = view; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
                        ViewGroup viewGroup = (ViewGroup) v.getParent();
                        if (viewGroup.getVisibility() != View.VISIBLE) {
                            hidden = 1;
                            break;
                        }
                        int childIndex = 0;
                        while (childIndex < viewGroup.getChildCount() && viewGroup.getChildAt(childIndex) != v) {
                            childIndex++;
                        }
                        // Only siblings after v, which by default draw over it, can cover it.
                        for (int siblingIndex = childIndex + 1; siblingIndex < viewGroup.getChildCount(); siblingIndex++) {
                            Rect viewRect = new Rect();
                            view.getGlobalVisibleRect(viewRect);
                            View sibling = viewGroup.getChildAt(siblingIndex);
                            Rect siblingRect = new Rect();
                            boolean siblingVisible = sibling.getGlobalVisibleRect(siblingRect);
                            if (sibling.getVisibility() == View.VISIBLE && siblingVisible && Rect.intersects(viewRect, siblingRect)) {
                                int viewArea = viewRect.width() * viewRect.height();
                                int siblingArea = siblingRect.width() * siblingRect.height();
                                // Uses the sibling's whole visible area, not the overlap. Example:
                                // a 400x200 view (80000) is hidden by an overlapping 300x200
                                // sibling (60000 >= 40000) but not by a 200x100 one (20000).
                                if (viewArea > 0 && siblingArea > 0 && siblingArea >= viewArea * 0.5f) {
                                    hidden = 1;
                                    break parents;
                                }
                            }
                        }
                    }
                }
                if (hidden != 0) {
                    isShownView = 0;
                }
            } else {
                isShownView = 0;
            }
            if (isShownView == 0) {
                // Each rejected view moves one index down, so the result is the accepted view
                // nearest the end of the list.
                view = findVisibleView(index - 1, list);
            }
        } else {
            view = null;
        }
        return view;
    }


    public final void onActivityResumed(Activity activity) {
        if (isShakeOff(activity)) {
            return;
        }
        String simpleName = activity.getClass().getSimpleName();
        if (ShakeManagerHolder.instance.visibleViewsByActivity.containsKey(simpleName)) {
            List<View> list = ShakeManagerHolder.instance.visibleViewsByActivity.get(simpleName);
            if (list.size() > 0) {
                // Starts from the last recorded view and walks toward the front of the list.
                View findVisibleView = ShakeManagerHolder.instance.findVisibleView(list.size() - 1, list);
                if (findVisibleView != null) {
                    // The topmost visible view's OwnAdData tag supplies the config. The sensor is
                    // registered only if that config enables shake.
                    OwnAdData adData = (OwnAdData) findVisibleView.getTag(PluginUtils.getIdResId("fusion_ad_sdk_container_data"));
                    if (adData != null) {
                        this.currentStyle = adData.style;
                        if (!isShakeOff(activity)) {
                            registerSensor(activity.getApplicationContext());
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears registered and drops the SensorManager so the next registerSensor fetches it again;
     * the cached accelerometer field is kept.
     */
    public final void unregisterSensor() {
        try {
            if (this.sensorManager != null) {
                this.registered = false;
                this.sensorManager.unregisterListener(this.sensorListener);
                this.sensorManager = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The instance is created when ShakeManagerHolder is first initialized, under the JVM's
     * class-initialization rules.
     */
    public static class ShakeManagerHolder {
        public static ShakeManager instance = new ShakeManager();
    }
}
