/* Stand-in for the shell's landing-page activity (the shell is not in this repo). */
package com.pelvavik.fusionsdk.activity;

import android.app.Activity;

public class ADActivity extends Activity {
}
