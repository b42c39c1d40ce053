/*
 * Builds and starts one view animation when run: it asks the ViewAnimationSource for an Animator,
 * attaches a listener, shows the view, records the source in the owning AnimationManager and then
 * starts the animator.
 */
package com.pelvavik.plugin;

import android.animation.Animator;
import android.view.View;

import java.lang.ref.WeakReference;

public class AnimatorStarter implements Runnable {

    public final View target;
    public final ViewAnimationSource animatorProvider;
    public final Animator.AnimatorListener listener;
    public final AnimationManager owner;

    public AnimatorStarter(AnimationManager owner, ViewAnimationSource animatorProvider, View target, Animator.AnimatorListener animatorListener) {
        this.owner = owner;
        this.animatorProvider = animatorProvider;
        this.target = target;
        this.listener = animatorListener;
    }

    @Override
    public void run() {
        try {
            // A fresh Animator is built on each run; any exception from here to start() is
            // swallowed, so a failure leaves the animation unstarted with no report.
            Animator animator = animatorProvider.createAnimator(target);
            animator.setTarget(target);
            if (listener != null) {
                animator.addListener(listener);
            } else {
                // With no caller-supplied listener, the owner's AnimationEndListener for this view
                // and source is attached instead.
                animator.addListener(this.owner.new AnimationEndListener(target, animatorProvider));
            }
            // The view is made visible before start() so it can be seen while the animation runs.
            target.setVisibility(View.VISIBLE);
            long id = animatorProvider.getId();
            // The provider is held only weakly, keyed by its id.
            owner.animations.put(id, new WeakReference<ViewAnimationSource>(animatorProvider));
            animator.start();
        } catch (Exception ignore) {

        }
    }
}
