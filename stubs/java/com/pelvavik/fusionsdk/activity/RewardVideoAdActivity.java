/*
 * Stand-in for the shell's reward video activity: it creates the plug-in's delegate (by class name,
 * as the shell loads the plug-in) and forwards its lifecycle, back key and saved state to it.
 */
package com.pelvavik.fusionsdk.activity;

import android.app.Activity;
import android.os.Bundle;

public class RewardVideoAdActivity extends Activity {
    private AdDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Class<?> type = Class.forName("com.pelvavik.plugin.AdActivityDelegate");
            delegate = (AdDelegate) type.getConstructor().newInstance();
            type.getMethod("setActivity", Activity.class).invoke(delegate, this);
        } catch (Exception e) {
            throw new IllegalStateException("plug-in delegate missing", e);
        }
        delegate.onBeforeCreate(savedInstanceState, getIntent());
        super.onCreate(savedInstanceState);
        delegate.onAfterCreate(savedInstanceState, getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        if (!delegate.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
