/* Stand-in for the JD (newer package) ad SDK's feed ad listener; not the real SDK. */
package com.jd.ad.sdk.bl.feed;

import android.view.View;

public interface JADFeedListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String message);

    void onRenderSuccess(View view);

    void onRenderFailure(int code, String message);

    void onClick();

    void onExposure();

    void onClose();
}
