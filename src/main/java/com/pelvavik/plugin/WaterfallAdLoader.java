/*
 * Loads ads group by group for a waterfall. loadGroups stores the groups, lets the ad cache trim
 * them in non-bidding mode, records lastPrice and calls loadNextGroup. loadNextGroup creates the
 * current group's ads through createAd, arms their timeouts and starts them. Failures go through
 * handleAdFailure, which records the latest error under lock and calls onAllFailed. Once the
 * groups run out, finished is set and the recorded error, or a no-ad error, goes to reportError,
 * which maps it to a message before calling the listener. A biddingMode of 2 means bidding.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.ArrayList;
import java.util.List;

public abstract class WaterfallAdLoader<A extends AdPriceBase, C extends CommonListener> extends AdManagerBase {

    public C listener;

    /**
     * Index of the group to load next; this class moves it forward only past groups that produced
     * no ads.
     */
    public int groupIndex = 0;
    /**
     * Counts ads created in the current group; the count becomes each ad's index and its key in
     * adMap.
     */
    public int adIndex = 0;
    /**
     * Holds the current group's failed ads by index and is cleared for each new group.
     */
    public final SparseArray<A> adMap = new SparseArray<>();

    public boolean finished = false;
    public final Object lock = new Object();
    public List<List<AdSlotConfig>> adGroups;
    /**
     * Price of the first slot in the current group; lastPrice is the price of the last slot of the
     * last group.
     */
    public double firstPrice = -1;
    public double lastPrice = -1;
    public boolean destroyed = false;
    public int biddingMode = -1;
    /**
     * Latest failure, overwritten in place and reported when the groups run out.
     */
    public ErrorInfo errorInfo;

    public void setListener(C listener) {
        this.listener = listener;
    }

    public WaterfallAdLoader(Context context) {
        super(context);
    }

    public void setBiddingMode(int mode) {
        this.biddingMode = mode;
    }

    public boolean isBidding() {
        return biddingMode == 2;
    }

    public synchronized void loadNextGroup() {
        // Any Throwable thrown while loading is caught and dropped.
        try {
            if (destroyed) return;
            adIndex = 0;
            adMap.clear();
            Activity activity = getActivity();
            Context context = activity != null ? activity : this.context;


            if (groupIndex < adGroups.size()) {
                List<A> loadAds = new ArrayList<>();
                List<AdSlotConfig> adList = adGroups.get(groupIndex);
                for (int i = 0, count = adList.size(); i < count; i++) {
                    AdSlotConfig slotConfig = adList.get(i);
                    // firstPrice comes from the first slot even when createAd returns null for it.
                    if (i == 0) {
                        firstPrice = slotConfig.price;
                    }
                    // adIndex counts only created ads. For example, slots a, b, c with b not
                    // created give indexes 0 and 1 to a and c.
                    A ad = createAd(context, slotConfig, groupIndex, adIndex);
                    if (ad != null) {
                        ad.index = adIndex;
                        loadAds.add(ad);
                        adIndex++;
                    }
                }

                if (loadAds.size() > 0) {
                    for (int i = 0; i < loadAds.size(); i++) {
                        A item = loadAds.get(i);
                        // Only ads still in NONE state get a timeout: the ad itself is posted as
                        // the Runnable after the slot's timeout. Every ad is started either way.
                        if (item.status == AdPriceBase.State.NONE) {
                            if (item.handler != null) {
                                item.handler.postDelayed(item, item.slotConfig.timeout);
                            }
                        }
                        item.startLoad();
                    }
                } else {
                    // A group with no created ads moves straight to the next one. The method's
                    // lock is reentrant, so the recursive call does not block.
                    groupIndex++;
                    loadNextGroup();
                }
            } else {
                finished = true;
                // The last recorded error is preferred; without one, the no-ad code is reported
                // with "no ad match".
                boolean success = false;
                try {
                    if (errorInfo != null) {
                        reportError(errorInfo.adType, errorInfo.code, errorInfo.message);
                        success = true;
                    }
                } catch (Exception e) {
                }

                if (!success) {
                    reportError(0, getNoAdCode(), "no ad match");
                }
            }
        } catch (Throwable e) {
        }
    }

    public abstract A createAd(Context context, AdSlotConfig slotConfig, int groupIdx, int adIdx);

    public abstract void setFloorPrice(double floorPrice);

    /** Hands the adapter its load mode and count cap, and the proxy its ad, slot, manager and listener. */
    public void prepareAdContext(A ad, AdSlotConfig slot, AdCallbackHandler proxy, int bidMode) {
        if (ad == null) {
            return;
        }
        ad.maxCount = getMaxAdCount();
        ad.mode = bidMode;
        // An ad without its own slot uses the slot passed in.
        AdSlotConfig actualSlot = ad.slotConfig;
        if (actualSlot == null) {
            actualSlot = slot;
        }
        proxy.adPrice = ad;
        proxy.adSlot = actualSlot;
        proxy.adManager = this;
        proxy.listener = this.listener;
    }

    public abstract int getMaxAdCount();


    public abstract boolean canUseAd(A ad);

    public void checkTimeout() {
        // Does nothing in bidding mode; otherwise onBiddingTimeout runs.
        if (isBidding()) {
            return;
        }
        onBiddingTimeout();
    }

    public abstract void onBiddingTimeout();


    public void reportError(int adType, int code, String msg) {
        // Nothing is reported after destroy or without a listener.
        if (destroyed) return;
        if (listener == null) return;
        String message;
        // Code 0 gets a server-error message for ad type 2 or 3 and a generic one for other types.
        // A nonzero code replaces the caller's message: daily-limit codes ask to retry tomorrow,
        // -8 and 5013 say requests are too frequent, and the rest ask to retry later.
        if (code == 0) {
            switch (adType) {
                case 2:
                    message = "广点通服务器异常";
                    break;
                case 3:
                    message = "穿山甲服务器异常";
                    break;
                default:
                    message = "其他错误";
            }
        } else {
            try {
                int[] dayErrors = ErrorMapper.dailyLimitCodes;

                boolean isDayError = false;
                if (dayErrors.length > 0) {
                    for (int dayError : dayErrors) {
                        if (dayError == code) {
                            isDayError = true;
                            break;
                        }
                    }
                }

                if (isDayError) {
                    message = "请明天再请求广告";
                } else if (code == -8 || code == 5013) {
                    message = "请求过于频繁，请多等会再试";
                } else {
                    message = "请稍后再试";
                }
            } catch (Exception e) {
                listener.onError(adType, code, msg);
                return;
            }
        }
        try {
            Object[] check = ErrorMapper.map(adType, code, message);
            // ErrorMapper may replace both values with a two-element result of code and message.
            // Any other result, or an exception, keeps the current values.
            if (check != null && check.length == 2) {
                code = (int) check[0];
                message = (String) check[1];
            }
        } catch (Exception e) {
        }

        listener.onError(adType, code, message);
    }


    public void handleAdFailure(A ad, int adType, int code, String msg) {
        // The timeout is cancelled whether or not loading has finished.
        if (ad != null) {
            ad.cancelTimeout();
        }
        if (!finished) {
            synchronized (lock) {
                // finished is checked again under the lock. While loading is unfinished, an ad
                // that has not loaded is marked ERROR and stored, and its error becomes errorInfo.
                // onAllFailed runs for every such failure, even for a null or loaded ad.
                if (!finished) {

                    if (ad != null) {
                        if (!ad.isLoaded()) {
                            ad.status = AdPriceBase.State.ERROR;
                            adMap.put(ad.index, ad);
                            if (errorInfo == null) {
                                errorInfo = new ErrorInfo(adType, code, msg);
                            } else {
                                errorInfo.adType = adType;
                                errorInfo.code = code;
                                errorInfo.message = msg;
                            }
                        }
                    }

                    onAllFailed();
                    return;
                }
            }
        }
        // Also reached when finished turned true between the two checks. The error is then
        // reported at once, but only if canUseAd accepts the ad.
        if (finished) {
            if (canUseAd(ad)) {
                if (errorInfo == null) {
                    errorInfo = new ErrorInfo(adType, code, msg);
                } else {
                    errorInfo.adType = adType;
                    errorInfo.code = code;
                    errorInfo.message = msg;
                }

                try {
                    if (errorInfo != null) {
                        reportError(errorInfo.adType, errorInfo.code, errorInfo.message);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    public abstract int getNoAdCode();

    public abstract void onAllFailed();

    public abstract void setBidPrice(double price);

    public void loadGroups(String posId, List<List<AdSlotConfig>> adGroups) {
        this.adGroups = adGroups;
        // In waterfall mode a valid cached ad is searched for first. The earliest hit by group,
        // then slot, is passed to truncateGroups. Stale entries found on the way are dropped.
        if (!isBidding()) {
            // The cache lock is held for the whole scan; the inner synchronized blocks re-enter
            // it.
            AdCacheManager cacheManager = AdCacheManager.instance;
            List<List<AdSlotConfig>> groups = this.adGroups;
            int mode = this.biddingMode;
            synchronized (cacheManager) {
                // An exception during the scan is dropped, and loading goes on with the groups as
                // they stand.
                try {
                    if (mode != 2 && groups != null && groups.size() > 0) {
                        int groupPosition = -1;
                        int adPosition = -1;
                        for (int i = 0; i < groups.size(); i++) {
                            List<AdSlotConfig> slotList = groups.get(i);
                            if (slotList != null && slotList.size() > 0) {
                                for (int j = 0; j < slotList.size(); j++) {
                                    AdSlotConfig slot = slotList.get(j);
                                    if (slot != null) {
                                        String cacheKey = cacheManager.buildKey(slot);
                                        AdPriceBase ad;
                                        synchronized (cacheManager) {
                                            ad = cacheManager.cache.get(cacheKey);
                                        }
                                        if (ad != null) {
                                            if (ad.isValid()) {
                                                groupPosition = i;
                                                adPosition = j;
                                                break;
                                            } else {
                                                synchronized (cacheManager) {
                                                    cacheManager.cache.remove(cacheManager.buildKey(slot));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (groupPosition >= 0 && adPosition >= 0) {
                                break;
                            }
                        }
                        // Positions stay -1 when no valid cached ad was found.
                        cacheManager.truncateGroups(groups, groupPosition, adPosition);
                    }
                } catch (Throwable e) {
                }
            }
        }

        // lastPrice is read after the cache step, from the last slot of the last group.
        if (adGroups.size() > 0) {
            List<AdSlotConfig> group = adGroups.get(adGroups.size() - 1);
            if (group.size() > 0) {
                AdSlotConfig slot = group.get(group.size() - 1);
                if (slot != null) {
                    lastPrice = slot.price;
                }
            }
        }
        // Loading resumes from the current groupIndex, which loadGroups does not reset.
        loadNextGroup();
    }
}
