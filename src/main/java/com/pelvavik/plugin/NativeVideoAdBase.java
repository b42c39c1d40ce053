/*
 * Base for native express video ads: it gives no-op defaults for interrupt, resume and destroy and
 * an interaction type of 0, and it stores a progress value and a video tag for subclasses.
 */
package com.pelvavik.plugin;

import android.view.View;

import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;

import java.util.List;

public abstract class NativeVideoAdBase  implements MediaControl, NativeExpressVideoAd {
    public String videoTag = "";
    public int progress;

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public int getInteractionType() {
        return 0;
    }

    @Override
    public void setProgress(int progress) {
        // The progress value is stored as given, with no range check.
        this.progress = progress;
    }

    @Override
    public int getProgress() {
        return progress;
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
     * The passed views are ignored; only the no-argument render() is called.
     */
    public void render(List<View> views) {
        render();
    }

   
    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }
}
