/*
 * Loads and shows splash ads through the GroMore mediation SDK. loadAd initializes the SDK,
 * creates the GMSplashAd with an interaction listener, and requests it with the slot's size,
 * timeout and mute settings. SplashLoadCallback reports success by handing this adapter to the
 * listener, and showSplash is expected to be called after that. SplashInteractionListener relays
 * click, skip, show, dismiss and failure events, and each relay does nothing when no listener is
 * set.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class MsdkSplashAdapter extends SplashBaseAdapter {

    /**
     * Null until loadAd runs; showSplash and destroy check for null before using it.
     */
    public GMSplashAd splashAd;

    public MsdkSplashAdapter(Activity activity, AdSlotConfig config, SplashConfig splashConfig, SplashListener listener) {
        super(activity, config, splashConfig, listener);
    }

    @Override
    public void showSplash() {
        try {
            ViewGroup container = getAdContainer();
            // Before loadAd runs, showing does nothing; exceptions thrown during show are
            // swallowed.
            if (splashAd != null) {
                splashAd.showAd(container);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void destroy() {
        // The parent is cleaned up first, then the SDK splash object.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public void loadAd() {
    	// SDK initialization runs on every load, before the ad object is created, so the ad is
    	// built against an initialized SDK.
    	AdSdkHelper.initMediationSdk(context, slotConfig.appId, slotConfig.appName);

        // Each load replaces the previous splashAd without destroying it.
        splashAd = new GMSplashAd(getActivity(),  slotConfig.posId);
        splashAd.setAdSplashListener(new SplashInteractionListener());
        // 创建广告请求参数
        GMAdSlotSplash gmAdSlotSplash = new GMAdSlotSplash.Builder()
            .setImageAdSize(slotConfig.imageWidth, slotConfig.imageHeight)
            .setTimeOut(slotConfig.timeout)
            .setMuted(slotConfig.muted)
            .build();

        // 开始请求开屏广告
        splashAd.loadAd(gmAdSlotSplash, null, new SplashLoadCallback());
    }

	@Override
	public double getEcpm() {
		// Same pattern as the full-screen adapter, but the price is taken from getPreEcpm of the
		// show eCPM info. A blank or null value, or a price source other than 1, gives the base
		// price.
		if (priceSource != 1) return getBasePrice();
		GMAdEcpmInfo ecpmInfo = splashAd.getShowEcpm();
		if (ecpmInfo != null) {
			String ecpm = ecpmInfo.getPreEcpm();
			if (ecpm != null && !TextUtils.isEmpty(ecpm.trim())) {
				return Double.parseDouble(ecpm.trim());
			}
		}
		return getBasePrice();
	}

	@Override
	public int getAdType() {
		return 18;
	}

	public class SplashInteractionListener implements GMSplashAdListener {
		@Override
		public void onAdClicked() {
			if (listener != null) {
				listener.onAdClicked();
			}
		}

		@Override
		public void onAdSkip() {
			if (listener != null) {
				listener.onAdSkip();
			}
		}

		@Override
		public void onAdShowFail(AdError error) {
			// A show failure reaches the listener through the same onError path as load failures,
			// tagged with this adapter's ad type.
			if (listener != null) {
				listener.onError(getAdType(), error.code, error.message);
			}
		}

		@Override
		public void onAdShow() {
			// A single SDK show event is reported as both a show and an exposure, in that order.
			if (listener != null) {
				listener.onAdShow();
				listener.onAdExposure();
			}
		}

		@Override
		public void onAdDismiss() {
			if (listener != null) {
				listener.onAdDismiss();
			}
		}
	}

	public class SplashLoadCallback implements GMSplashAdLoadCallback {

		@Override
		public void onSplashAdLoadSuccess() {
			if (listener != null) {
				// The adapter itself is handed over so the listener can later call showSplash or
				// getEcpm on it.
				listener.onAdLoaded(MsdkSplashAdapter.this);
			}
		}

		@Override
		public void onSplashAdLoadFail(AdError adError) {
			if (listener != null) {
				listener.onError(getAdType(), adError.code, adError.message);
			}
		}

		@Override
		public void onAdLoadTimeout() {
			if (listener != null) {
				// A load timeout is reported with the SDK_REQUEST_TIME_OUT code and a fixed
				// message, not an SDK error object.
				listener.onError(getAdType(), ErrorCode.SDK_REQUEST_TIME_OUT.code,
					"time out");
			}
		}
	}
}
