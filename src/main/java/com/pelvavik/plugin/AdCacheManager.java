/*
 * Keeps one ad per slot key in a shared map, so a loaded but unused ad can be handed to a later
 * request for the same slot. Loaders put valid ads in with cacheAd, and requests take them out
 * with takeCachedAd. refreshCachedAd copies a new floor price onto the slot of an ad already held.
 * All three derive the same key with buildKey, and each map access made here runs under this
 * object's lock.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheManager {
    public static AdCacheManager instance = new AdCacheManager();
    public final ConcurrentHashMap<String, AdPriceBase> cache = new ConcurrentHashMap<>();

    /**
     * Joins adType, posId and cacheKey with "$". For example, adType 3, posId "p1" and cacheKey
     * "k" give "3$p1$k", so slots equal in all three share one entry.
     */
    public final String buildKey(AdSlotConfig slot) {
        return slot.adType + "$" + slot.posId + "$" + slot.cacheKey;
    }

    public void refreshCachedAd(AdSlotConfig slot) {
        try {
            // A slot with priceMode 2 and a floor of -1.0 leaves the cached slot untouched.
            if (slot.priceMode == 2 && slot.floorPrice == -1.0d) {
                return;
            }
            String key = buildKey(slot);
            AdPriceBase cached;
            synchronized (this) {
                cached = this.cache.get(key);
            }
            if (cached != null) {
                AdSlotConfig existingSlot = cached.slotConfig;
                // Only the floor price of the cached ad's own slot changes; the cached ad stays in
                // the map.
                if (existingSlot != null && existingSlot.floorPrice != slot.floorPrice) {
                    existingSlot.floorPrice = slot.floorPrice;
                }
            }
        } catch (Throwable th) {
        }
    }

    public <T extends AdPriceBase> T takeCachedAd(Context context, AdSlotConfig slot, CommonListener callback, Class<T> cls) {
        try {
            AdPriceBase ad = null;
            if (slot != null) {
                String key = buildKey(slot);
                AdPriceBase removed;
                synchronized (this) {
                    // The entry is removed before its class and validity are checked, so an ad of
                    // another class or an invalid one is dropped from the cache rather than kept.
                    removed = this.cache.remove(key);
                }
                if (removed != null && cls.isAssignableFrom(removed.getClass())) {
                    ad = removed;
                }
            }
            if (ad != null && ad.isValid()) {
                ad.setAdSlot(slot);
                if (context instanceof Activity) {
                    ad.attachActivity((Activity) context);
                } else if (ad.context == null) {
                    ad.context = context;
                }
                // The callback must be an AdCallbackHandler: any other type makes the cast on the
                // next line throw, and the catch turns that into a null result.
                ad.setListener(callback);
                ((AdCallbackHandler) callback).setCached(true);
                return (T) ad;
            }
        } catch (Throwable th) {
        }
        return null;
    }

    public synchronized void cacheAd(AdPriceBase ad) {
        if (ad.slotConfig != null && ad.isValid()) {
            AdSlotConfig slot = ad.slotConfig;
            double floorPrice = slot.floorPrice;
            int priceMode = slot.priceMode;
            if (priceMode != 1 && floorPrice != -1.0d) {
                String key = buildKey(slot);
                if (key != null) {
                    // The lock of this synchronized method keeps the check and the put together.
                    // For a duplicate key the ad already cached stays and the new one is ignored.
                    if (cache != null && !cache.containsKey(key)) {
                        this.cache.put(key, ad);
                        this.cache.size();
                        ad.markIdle();
                    }
                }
            }
        }
    }

    /**
     * Cuts groups down to what subPage returns for the groups before groupIndex, plus the first
     * adIndex+1 ads of the group at groupIndex. With adIndex 1 and a group of four ads, its first
     * two remain. groupIndex must be a valid index of groups. If nothing is kept, groups is left
     * as it was.
     */
    public final void truncateGroups(List<List<AdSlotConfig>> groups, int groupIndex, int adIndex) {
        if (groupIndex >= 0 && adIndex >= 0) {
            List<AdSlotConfig> group = groups.get(groupIndex);
            List<List<AdSlotConfig>> subList1 = AdSdkUtils.subPage(groups, 0, groupIndex);
            int cnt = adIndex + 1;
            List<AdSlotConfig> subList2 = new ArrayList<>();
            if (cnt > 0) {
                for (int i = 0; i < cnt; i++) {
                    if (i < group.size()) {
                        subList2.add(group.get(i));
                    }
                }
            }
            if (subList2.size() > 0) {
                subList1.add(subList2);
            }
            if (subList1.size() > 0) {
                groups.clear();
                groups.addAll(subList1);
            }
        }
    }
}
