package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AdReporter {
	public static final String logTag = AdConstants.keyA;

	public static void reportShow(Context ctx, AdSlotConfig slot, AdManagerBase mgr, AdPriceBase ad) {
		applyPrice(slot, ad);
		reportOnce(ctx, slot, 1, 2000, mgr);
	}

	public static void reportResultShow(Context ctx, AdSlotConfig slot, int resultIndex, AdManagerBase mgr, Object param) {
		reportEventOnce(ctx, slot, resultIndex, 1, 2000, mgr, buildEventParams(resultIndex, param));
	}

	public static void postEvent(Context ctx, int eventType, AdSlotConfig slot, Map<String, Object> params) {
		if (ctx == null || slot == null) return;
		EventDispatcher.getInstance().submit(new EventTask(ctx, eventType, slot, params));
	}

	public static void requestAd(Context ctx, AdLoadConfig params, final AdRequestCallback callback) {
		Map<String, Object> postData = new HashMap<>();

		if (!TextUtils.isEmpty(params.ext)) {
			postData.put("ext", params.ext);
		}
		if (!TextUtils.isEmpty(params.userId)) {
			postData.put("userId", params.userId);
		}

		int adType = params.adType;
		if (adType > 0) {
			String k = ConfigKeys2.adTypeKey;
			String v = "null";
			switch (adType) {
				case 1:
					v = "BANNER";
					break;
				case 6:
					v = "FEED";
					break;
				case 2:
					v = "INTERSTITIAL";
					break;
				case 4:
					v = "VIDEO";
					break;
				case 5:
					v = "OPEN_SCREEN";
					break;
				case 12:
					v = "NOTICE";
					break;
				case 10:
					v = "VIDEO_CONTENT";
					break;
				case 7:
					v = "DRAW_VIDEO";
					break;
				case 8:
					v = "FULL_SCREEN_VIDEO";
					break;
			}
			postData.put(k, v);
		}

		int count = params.count;
		if (count > 0) {
			postData.put(StringConstants2.countKey, count);
		}

		JSONArray unionArray = AdSdkUtils.getUnionJsonArray();
		if (unionArray != null && unionArray.length() > 0) {
			postData.put(ConfigKeys2.unionArrayKey, unionArray);
		}

		String slotId = params.codeId;
		if (!TextUtils.isEmpty(slotId)) {
			slotId = slotId.trim();
		}
		final String key = slotId;

		SlotLimitCache limit = SlotLimitCache.SlotLimitCacheHolder.instance;
		if (limit.isThrottled(key)) {
			if (callback != null) {
				ErrorCode code = ErrorCode.HTTP_LIMIT_REQUEST;
				callback.onFailure(key, code.code, code.message);
			}
		} else {
			AdConfigRequest task = new AdConfigRequest(ctx, key, postData);
			task.adSlot = params.toSlotConfig();
			ResultCallback<SlotConfigResult> httpCallback = new ResultCallback<SlotConfigResult>() {
				@Override
				public void onResult(SlotConfigResult result) {
					try {
						if (callback != null) {
							int code = result.code;
							String message = result.message;
							if (code == 0) {
								callback.onSuccess(key, result);
							} else {
								callback.onFailure(key, code, message);
							}
						}
					} catch (Exception e) {
						if (callback != null) {
							ErrorCode err = ErrorCode.HTTP_SDK_EMPTY;
							callback.onFailure(key, err.code, err.message);
						}
					}
				}
			};
			AdSdkUtils.executeRequest(httpCallback, task);
		}
	}

	public static void postEventSimple(Context ctx, int type, AdSlotConfig slot) {
		if (ctx == null || slot == null) return;
		postEvent(ctx, type, slot, null);
	}

	public static void reportClick(Context ctx, AdSlotConfig slot, AdManagerBase mgr, AdPriceBase ad) {
		applyPrice(slot, ad);
		reportOnce(ctx, slot, 2, 3000, mgr);
	}

	public static void reportResultClick(Context ctx, AdSlotConfig slot, int resultIndex, AdManagerBase mgr, Object param) {
		reportEventOnce(ctx, slot, resultIndex, 2, 3000, mgr, buildEventParams(resultIndex, param));
	}

	public static void reportEventOnce(Context ctx, AdSlotConfig slot, int eventId, int flag, int eventType, AdManagerBase mgr, Map<String, Object> params) {
		if (ctx == null || slot == null || mgr == null
				|| eventId < 0 || flag <= 0 || eventType <= 0) return;

		int currentFlag = mgr.getFlag(eventId);
		if ((currentFlag & flag) != 0) return;

		if (mgr.flagMap == null) {
			synchronized (AdManagerBase.class) {
				if (mgr.flagMap == null) {
					mgr.flagMap = new SparseArray<>();
				}
			}
		}
		mgr.flagMap.put(eventId, mgr.getFlag(eventId) | flag);

		postEvent(ctx, eventType, slot, params);
	}

	public static void reportListEvent(Context ctx, List<List<AdSlotConfig>> groups, Map<String, Object> params) {
		try {
			if (ctx == null || groups == null || groups.size() <= 0) return;
			AdSlotConfig slot = groups.get(0).get(0);
			if (slot.isReportable()) {
				postEvent(ctx, 12000, slot, params);
			}
		} catch (Exception unused) {
		}
	}

	public static Map<String, Object> buildEventParams(int eventId, Object param) {
		Map<String, Object> params = null;
		if (eventId >= 0 && param != null) {
			double price = -1.0d;
			try {
				if (param instanceof PriceProvider) {
					price = ((PriceProvider) param).getPrice();
				}
			} catch (Throwable th) {
				price = -1.0d;
			}
			if (price > 0.0d) {
				params = new HashMap<>();
				params.put(ConfigKeys2.priceKey, price);
			}
		}
		return params;
	}

	public static void reportOnce(Context ctx, AdSlotConfig slot, int flag, int eventType, AdManagerBase mgr) {
		if (ctx == null || slot == null || mgr == null
				|| flag <= 0 || eventType <= 0) return;

		if ((mgr.flags & flag) != 0) return;

		mgr.flags |= flag;

		postEventSimple(ctx, eventType, slot);
	}

	public static void applyPrice(AdSlotConfig slot, AdPriceBase ad) {
		if (ad != null && slot != null) {
			double validPrice;
			try {
				if (ad.getAdType() == 18) {
					validPrice = ad.getEcpm();
				} else {
					validPrice = -1.0d;
				}
			} catch (Throwable e) {
				validPrice = -1.0d;
			}
			if (validPrice > 0.0d) {
				slot.price = validPrice;
			}
		}
	}
}
