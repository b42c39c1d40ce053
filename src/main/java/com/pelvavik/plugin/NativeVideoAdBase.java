package com.pelvavik.plugin;

import android.view.View;

import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;

import java.util.List;

/**
 * Gives no-op defaults for resume, destroy and setCanInterruptVideoPlay, and 0 for
 * getInteractionType.
 */
public abstract class NativeVideoAdBase  implements MediaControl, NativeExpressVideoAd {
    public String videoTag = "";
    public int mode;

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public int getInteractionType() {
        return 0;
    }

    @Override
    public void setProgress(int progress) {
        // The progress value is stored in mode as given, with no range check.
        mode = progress;
    }

    @Override
    public int getProgress() {
        return mode;
    }

    public void resume() {
    }


    @Override
    public void destroy() {
    }

    public String getVideoTag() {
        return videoTag;
    }

    /**
     * The view list is ignored, and the call goes to the no-argument render().
     */
    public void render(List<View> aryViewTag) {
        render();
    }

   
    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }
}
