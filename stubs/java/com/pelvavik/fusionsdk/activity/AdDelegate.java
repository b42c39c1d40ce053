/* Stand-in for the shell's delegate of an ad activity: the plug-in's half of its lifecycle. */
package com.pelvavik.fusionsdk.activity;

import android.content.Intent;
import android.os.Bundle;

public interface AdDelegate {
    void onBeforeCreate(Bundle bundle, Intent intent);

    void onAfterCreate(Bundle bundle, Intent intent);

    /** True when the delegate consumed the back key. */
    boolean onBackPressed();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle bundle);
}
