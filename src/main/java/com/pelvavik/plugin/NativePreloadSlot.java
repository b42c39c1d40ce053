package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;

import java.util.List;

/**
 * A preloaded native slot. Its listener stores the loaded ads (state 2) or marks the failure
 * (state 3), and passes shows and clicks on when a listener is set.
 */
public class NativePreloadSlot extends BasePreloadSlot<NativeAd, NativeAdListener> {

	public final NativeAdListener listener = new NativeAdListener() {
		@Override
		public void onAdClicked(NativeAd nativeAd) {
			if (getListener() != null) {
				getListener().onAdClicked(nativeAd);
			}
		}

		@Override
		public void onAdShow(NativeAd nativeAd) {
			if (getListener() != null) {
				getListener().onAdShow(nativeAd);
			}
		}

		@Override
		public void onError(int code, int status, String description) {
			// A failure only changes the state; earlier ads stay in place.
			state = 3;
		}

		@Override
		public void onNativeAdLoad(List<NativeAd> nativeAdList) {
			ads = nativeAdList;
			state = 2;
		}
	};

	/**
	 * Cleared by NativeAdPool on each new preload.
	 */
	public boolean hitReported = false;

	public NativePreloadSlot(String key) {
		super(key);
	}
}
