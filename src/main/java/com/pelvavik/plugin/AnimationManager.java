/*
 * Keeps each started view animation weakly by its source's id; when an animation ends, its
 * listener takes the view off the screen and drops that source's entry from the shared map.
 */
package com.pelvavik.plugin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The view animations started, by their source's id; a view whose animation ends leaves the screen.
 */
public class AnimationManager {
    /**
     * Values are weak references, so an entry here does not keep its animation source alive.
     */
    public final Map<Long, WeakReference<ViewAnimationSource>> animations = new HashMap<>();

    public class AnimationEndListener extends AnimatorListenerAdapter {
        public final View view;
        public final ViewAnimationSource source;

        public AnimationEndListener(View view, ViewAnimationSource source) {
            this.view = view;
            this.source = source;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            PluginUtils.removeFromParent(view);
            animations.remove(source.getId());
        }
    }
}
