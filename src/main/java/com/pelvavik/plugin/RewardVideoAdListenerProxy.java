package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAd;

public class RewardVideoAdListenerProxy
		extends AdListenerBase<RewardVideoAdFactory, RewardVideoAdBase, AdEventListener>
		implements AdEventListener {

	public long showTime;

	public RewardVideoAdListenerProxy(int mode) {
		super(mode);
	}

	@Override
	public void onAdLoaded(RewardVideoAd ad) {
		notifyLoaded();
	}

	@Override
	public void notifyVideoVerify() {
		// Every callback but onError is dropped once the proxy is no longer valid.
		if (isValid()) {
			if (listener != null) listener.notifyVideoVerify();
		}
	}

	@Override
	public void onAdClicked() {
		if (!isValid()) return;

		// Time since the show, e.g. shown at 1000 and clicked at 4500 gives 3500. With no show
		// yet, showTime is 0 and this is the full current time.
		long elapsed = System.currentTimeMillis() - showTime;
		if (adSlot != null) adSlot.putParam(3000, ConfigKeys2.clickElapsedKey, elapsed);

		// Checked before reporting, so the click is reported even when the app isn't told of it.
		boolean pass = AdSdkUtils.isAdAllowed(adSlot);
		AdReporter.reportClick(FusionSdkState.appContext, adSlot, adManager, adPrice);

		if (pass && listener != null) listener.onAdClicked();
	}

	@Override
	public void onAdClosed() {
		if (!isValid()) return;
		AdReporter.postEventSimple(FusionSdkState.appContext, 11000, adSlot);
		if (listener != null) listener.onAdClosed();
	}

	@Override
	public void onAdShow() {
		if (!isValid()) return;
		showTime = System.currentTimeMillis();
		AdReporter.reportShow(FusionSdkState.appContext, adSlot, adManager, adPrice);
		if (listener != null) listener.onAdShow();
	}

	@Override
	public void onError(int type, int code, String message) {
		// Errors skip the validity check and go through notifyError.
		notifyError(type, code, message);
	}

	@Override
	public void onReward() {
		if (!isValid()) return;
		if (listener != null) listener.onReward();
	}

	@Override
	public void onRewardVideoCached() {
		if (isValid() && listener != null) listener.onRewardVideoCached();
	}

	@Override
	public void onVideoComplete() {
		if (!isValid()) return;
		AdReporter.postEventSimple(FusionSdkState.appContext, 9000, adSlot);
		if (listener != null) listener.onVideoComplete();
	}

	@Override
	public void onLoadError(int type, int code, String message) {
		if (!isValid()) return;
		if (listener != null) listener.onLoadError(type, code, message);
	}
}
