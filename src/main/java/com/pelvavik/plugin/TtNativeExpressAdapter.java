/*
 * Loads Pangle native express ads. loadAd initializes the SDK, works out the express view size in
 * dp, builds an AdSlot with the slot's request count, and requests the ads. ExpressLoadListener
 * wraps each returned TTNativeExpressAd in an ExpressAdItem and passes the list to the adapter
 * listener, or reports an error when nothing came back. Each item registers itself as its ad's
 * interaction, download and dislike handler, and forwards render, show, click and dismiss events
 * to the adapter listener. Only finished downloads and installs are forwarded to installListener.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class TtNativeExpressAdapter extends NativeExpressAdapterBase {


	public TtNativeExpressAdapter(Activity activity, AdSlotConfig config,
								TouchTracker touchTracker, NativeExpressAdapterListener listener) {
		super(activity, config, touchTracker, listener);
	}

	/**
	 * Takes an already created TTAdNative and slot builder, so the request step is kept apart from
	 * slot construction.
	 */
	public void loadAd(TTAdNative ttAdNative, AdSlot.Builder adSlot) {
		ttAdNative.loadNativeExpressAd(adSlot.build(), new ExpressLoadListener());
	}

	@Override
	public void loadAd() {
		Context context;
		// The context is read under the adapter's lock, once for SDK init and again for display
		// metrics.
		synchronized (this) {
			context = this.context;
		}
		AdSdkHelper.initPangleAds(context, slotConfig.appId, slotConfig.appName);
		TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(getAdContext());

		Context displayContext;
		synchronized (this) {
			displayContext = this.context;
		}
		DisplayMetrics dm = displayContext.getResources().getDisplayMetrics();
		// A positive configured width is used as is; otherwise the screen width is converted to
		// dp, so 1080 px at density 3.0 gives 360 dp. The height is 0 whenever no positive height
		// is configured.
		float width = slotConfig.expressWidth > 0 ? slotConfig.expressWidth : dm.widthPixels / dm.density;
		float height = (slotConfig.expressHeight > 0 ? slotConfig.expressHeight : 0);
		// 创建广告请求参数
		AdSlot.Builder slot = new AdSlot.Builder()
			// 广告位ID
			.setCodeId(slotConfig.posId)
			// 支持deeplink
			.setSupportDeepLink(true)
			// 广告数量
			.setAdCount(AdSdkUtils.getRequestCount(slotConfig))
			// 单位dp
			.setExpressViewAcceptedSize(width, height)
			.setImageAcceptedSize(slotConfig.imageWidth, slotConfig.imageHeight);
		loadAd(adNative, slot);
	}

	@Override
	public int getAdType() {
		return 3;
	}

    public class ExpressLoadListener implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(getAdType(), code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty result is turned into an error, so onAdsLoaded always receives at
            // least one item.
            if (ads != null && !ads.isEmpty()) {
                List<NativeExpressAd> data = new ArrayList<>();
                for (TTNativeExpressAd item : ads) {
                    // Each wrapper registers its listeners in its constructor, so events can reach
                    // it as soon as it is created.
                    data.add(new ExpressAdItem(item));
                }
                if (listener != null) {
                    listener.onAdsLoaded(TtNativeExpressAdapter.this, data);
                }
            } else {
                if (listener != null) {
                    listener.onError(getAdType(), -1003003001, "ads is empty");
                }
            }
        }

    }

    /**
     * Wraps one express ad and acts as its interaction and download listener, so every SDK event
     * for that ad passes through here to the adapter's listeners.
     */
    public class ExpressAdItem extends NativeAdItemBase implements TTNativeExpressAd.ExpressAdInteractionListener, TTAppDownloadListener {
		public final TTNativeExpressAd nativeAd;
		public ExpressAdItem(TTNativeExpressAd ad) {
			this.nativeAd = ad;
			nativeAd.setExpressInteractionListener(this);
			nativeAd.setDownloadListener(this);
			// 设置不喜欢时的监听器
			setDislikeListener();
		}

		@Override
		public int getAdPosition() {
			// All items from one adapter report the same position, the adapter's index.
			return TtNativeExpressAdapter.this.index;
		}

		@Override
		public int getInteractionType() {
			return TtSdkInitializer.getInteractionTypeValue(nativeAd);
		}

		public final void setDislikeListener() {
			try {
				if (nativeAd != null) {
					// The dislike dialog is tied to the host Activity; any failure while
					// registering it is ignored, and the item then has no dislike handling.
					nativeAd.setDislikeCallback(TtNativeExpressAdapter.this.getHostActivity(), new TTAdDislike.DislikeInteractionCallback() {
						public void onSelected(int position, String s) {
							// The two-argument form delegates to the three-argument one, so both
							// lead to removal.
							onSelected(position, s, true);
						}

						public void onCancel() {
						}

						public void onRefuse() {
						}

						public void onSelected(int position, String value, boolean enforce) {
							// The view is detached before the listener hears onAdDismiss;
							// Throwables are swallowed so a dislike choice cannot crash the host.
							try {
								// 移除广告视图并通知关闭
								PluginUtils.removeFromParent(getNativeExpressView());
								NativeExpressAdapterListener listener = getOuter().listener;
								if (listener != null) {
									listener.onAdDismiss(ExpressAdItem.this);
								}
							} catch (Throwable ignored) {
							}
						}

						public void onShow() {
						}
					});
				}
			} catch (Throwable ignored) {
			}
		}

		@Override
		public void onAdShow(View view, int type) {
			if (TtNativeExpressAdapter.this.listener != null) {
				TtNativeExpressAdapter.this.listener.onAdShow(ExpressAdItem.this);
			}
		}

		@Override
		public void onAdClicked(View view, int type) {
			if (TtNativeExpressAdapter.this.listener != null) {
				TtNativeExpressAdapter.this.listener.onAdClicked(ExpressAdItem.this, view);
			}
		}

		@Override
		public void onRenderSuccess(View view, float width, float height) {
			if (TtNativeExpressAdapter.this.listener != null) {
				TtNativeExpressAdapter.this.listener.onRenderSuccess(ExpressAdItem.this);
			}
		}

		@Override
		public void onRenderFail(View view, String message, int code) {
			if (TtNativeExpressAdapter.this.listener != null) {
				TtNativeExpressAdapter.this.listener.onRenderFail(ExpressAdItem.this);
			}
		}

		/**
		 * The result arrives later through onRenderSuccess or onRenderFail.
		 */
		public void render() {
			nativeAd.render();
		}

		@Override
		public View getNativeExpressView() {
			return nativeAd.getExpressAdView();
		}

		@Override
		public void onIdle() {

		}

		@Override
		public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

		}

		@Override
		public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

		}

		@Override
		public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

		}

		@Override
		public void onDownloadFinished(long totalBytes, String fileName, String appName) {
			if (TtNativeExpressAdapter.this.installListener != null) {
				TtNativeExpressAdapter.this.installListener.onDownloadFinished(totalBytes, fileName, appName);
			}
		}

		@Override
		public void onInstalled(String fileName, String appName) {
			if (TtNativeExpressAdapter.this.installListener != null) {
				TtNativeExpressAdapter.this.installListener.onInstalled(fileName, appName);
			}
		}

		@Override
		public void destroy() {
			// Releases only the SDK ad; the view is not detached here.
			nativeAd.destroy();
		}

		/**
		 * Used from the anonymous dislike callback, where this refers to the callback rather than
		 * the adapter.
		 */
		final TtNativeExpressAdapter getOuter() {
			return TtNativeExpressAdapter.this;
		}
	}
}
