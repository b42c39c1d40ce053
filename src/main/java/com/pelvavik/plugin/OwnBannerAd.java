/*
 * Shows the slot's first own ad as a banner. loadAd requests ads through an OwnNativeAdLoader that
 * calls this class back. onNativeAdLoad builds a frame with the ad's image at the slot's height
 * and a close button at the top end. It then registers the image for interaction and reports the
 * load, and createView hands out that frame. Errors and shows go to the banner listener, and a
 * click is passed on as onBannerView with the clicked view.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

/**
 * The own banner (platform 1): the slot's first own ad, requested through OwnNativeAdLoader as the
 * own splash is, shown as its image with a close button.
 */
public class OwnBannerAd extends AbstractBannerAd implements OwnNativeAdListener {
    public NativeAdData nativeAd;
    public FrameLayout bannerView;

    public OwnBannerAd(Activity activity, AdSlotConfig slotConfig, BannerListener listener) {
        super(activity, slotConfig, listener);
    }

    @Override
    public void loadAd() {
        OwnNativeAdLoader loader = new OwnNativeAdLoader(context, slotConfig, this);
        // The request uses the loader's own request params, and its answer arrives through the
        // loader.
        AdRequestHelper.requestAd(loader.requestParams, loader);
    }

    @Override
    public View createView() {
        // This stays null until onNativeAdLoad has built the frame.
        return bannerView;
    }

    @Override
    public Object getAdObject() {
        return nativeAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        // nativeAd is still null when destroy comes before any load, or after an empty answer.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public void onNativeAdLoad(List<NativeAdData> ads) {
        // A null or empty list is reported as error -1 and no banner is built.
        if (ads == null || ads.isEmpty()) {
            onError(-1, "ads is empty");
            return;
        }
        // Only the first ad is used; any others in the list are ignored.
        nativeAd = ads.get(0);
        Activity activity = getActivity();
        bannerView = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader imageLoader = new ImageLoader(activity);
        imageLoader.url = nativeAd.getImageUrl();
        imageLoader.load(image);
        // The slot's height in dp, or 60.
        float height = slotConfig.expressHeight > 0 ? slotConfig.expressHeight : 60;
        // The height is converted from dp to pixels by the screen density: the 60 dp default on a
        // density-3 screen gives 180 px.
        bannerView.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (height * activity.getResources().getDisplayMetrics().density)));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Closing only tells the listener; the frame is not removed or destroyed here.
                    listener.onAdClose();
                }
            }
        });
        bannerView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        // Only the image is registered for interaction; the close button is left out.
        nativeAd.registerViewForInteraction(bannerView, Collections.singletonList(image), null, null);
        // The load is reported only after the frame is complete, so createView returns the built
        // view.
        notifyAdLoaded();
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(getAdType(), code, message);
        }
    }

    @Override
    public void onAdClicked(NativeAdData ad, View view) {
        if (listener != null) {
            listener.onBannerView(view);
        }
    }

    @Override
    public void onAdShow(NativeAdData ad) {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
