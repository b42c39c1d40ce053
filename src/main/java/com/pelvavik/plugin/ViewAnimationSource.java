package com.pelvavik.plugin;

import android.animation.Animator;
import android.view.View;

public interface ViewAnimationSource {

    View getView();

    Animator createAnimator(View view);

    long getId();

}
