/*
 * Shows a result's message and title through ShowHelper when its code is above 29358, so 29359
 * shows and 29358 does not; null results are ignored.
 */
package com.pelvavik.plugin;

import android.content.Context;

public final class ResultHandler implements ResultCallback<Object> {
    
    public final Context context;
    
    public ResultHandler(Context context) {
        this.context = context;
    }
    
    @Override
    public void onResult(Object result) {
        // Any non-null result that is not a ResultData throws here.
        ResultData data = (ResultData) result;
        
        if (data != null) {
            if (data.code > 29358) {
                ShowHelper.show(context, data.message, data.title);
            }
        }
    }
}
