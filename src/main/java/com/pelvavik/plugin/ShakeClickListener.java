package com.pelvavik.plugin;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Triggers the callback's click when the latest container view registered under the key carries ad data.
 */
public class ShakeClickListener implements ShakeManager.ShakeListener {
    /**
     * The key into visibleViewsByActivity.
     */
    public final String activityName;
    /**
     * The shakeManager argument is not kept; only this callback is.
     */
    public final ShakeManager.ShakeCallback clickCallback;

    public ShakeClickListener(ShakeManager shakeManager, String activityName, ShakeManager.ShakeCallback clickCallback) {
        this.activityName = activityName;
        this.clickCallback = clickCallback;
    }

    @Override
    public void onShake() {
        // The key check comes first so a missing key never reaches the size lookup below.
        Map<String, List<View>> views = ShakeManager.ShakeManagerHolder.instance.visibleViewsByActivity;
        if (views.containsKey(activityName)) {
            List<View> viewList = views.get(activityName);
            // Only the most recently registered view is tried; an empty list passes index -1 to
            // findVisibleView.
            View target = ShakeManager.ShakeManagerHolder.instance.findVisibleView(viewList.size() - 1, viewList);
            if (target != null) {
                // Only a view tagged with own ad data counts; any other view ignores the shake.
                final OwnAdData adData = (OwnAdData)target.getTag(PluginUtils.getIdResId("fusion_ad_sdk_container_data"));
                if (adData != null) {
                    // Failures from the click are swallowed so the listener never throws.
                    try {
                        clickCallback.tryClick();
                    } catch (Exception ignored) {}
                }
            }
        }
    }
}
