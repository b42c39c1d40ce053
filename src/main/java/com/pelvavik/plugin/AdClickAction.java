package com.pelvavik.plugin;

import android.view.View;

/**
 * The answer to the confirm dialog of a click that opens the ad's target (click action 1), as
 * AdClickHandler.createClickCallback answers it for the app's: the positive button goes on in mode
 * 1 (which then drops to 0), the negative one goes on.
 */
public class AdClickAction extends AdDialogHelper.ActionCallback {
    public final AdClickHandler handler;
    public final int clickParam;
    public final boolean newBusiness;

    public AdClickAction(AdClickHandler handler, View view, int clickParam, boolean newBusiness) {
        super(view);
        this.handler = handler;
        this.clickParam = clickParam;
        this.newBusiness = newBusiness;
    }

    @Override
    public void onPositive(View view) {
        // Without newBusiness the positive button does nothing; the flag and mode change only in
        // this case.
        if (newBusiness) {
            handler.adData.style.clicked = true;
            // The mode drops to 0 before the target opens, so mode 1 applies to one click only.
            handler.adData.style.mode = 0;
            handler.openTarget(clickParam);
        }
    }

    @Override
    public void onNegative(View view) {
        // The negative button also opens the target, and leaves the style untouched.
        handler.openTarget(clickParam);
    }
}
