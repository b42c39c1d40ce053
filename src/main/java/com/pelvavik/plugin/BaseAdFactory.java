package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A loader that delivers one ad per load. In waterfall mode the first ad of the group, in group
 * order, that loads wins; in bidding mode the whole group is awaited and the highest price wins,
 * at the second price.
 */
public abstract class BaseAdFactory<A extends AdPriceBase, C extends CommonListener> extends WaterfallAdLoader<A, C> {
    /** The delivered ad. */
    public A winner;

    public BaseAdFactory(Context context, C listener, int biddingMode) {
        super(context);
        setListener(listener);
        setBiddingMode(biddingMode);
    }

    /** Hands the winning ad to the loader's listener. */
    public abstract void onAdCreated(A ad);

    public abstract int getLoadFailErrorCode();

    @Override
    public int getMaxAdCount() {
        return 1;
    }

    /** Evaluates the current group after each result; late results after delivery are cached. */
    @Override
    public void onAllFailed() {
        A picked = null;
        boolean nextGroup = false;
        // The decision is made under the lock. Listener calls and next-group loads run after the
        // lock is released.
        synchronized (lock) {
            if (finished) {
                picked = null;
            } else {
                // adIndex is the number of ads started in this group. A slot with no ad yet is
                // still pending.
                int count = adIndex;
                if (!isBidding()) {
                    // Scans in order and stops at the first ad not yet back, so a later loaded ad
                    // waits for earlier ones. The group is given up only when every ad is back and
                    // none loaded.
                    int i = 0;
                    for (; i < count; i++) {
                        A ad = adMap.get(i);
                        if (ad == null) {
                            break;
                        }
                        if (ad.isLoaded()) {
                            picked = ad;
                            break;
                        }
                    }
                    nextGroup = picked == null && i == count;
                } else if (adMap.size() == count) {
                    List<A> loaded = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        A ad = adMap.get(i);
                        if (ad != null && ad.isLoaded()) {
                            loaded.add(ad);
                        }
                    }
                    if (loaded.isEmpty()) {
                        nextGroup = true;
                    } else {
                        // The ads' ordering must put the highest price first. The runner-up's
                        // price clears, or the winner's own when it stands alone: bids 50 and 30
                        // give 50 at 30.
                        Collections.sort(loaded);
                        picked = loaded.get(0);
                        double second = loaded.size() > 1 ? loaded.get(1).getEcpm() : picked.getEcpm();
                        for (int i = 0; i < count; i++) {
                            A ad = adMap.get(i);
                            if (ad != null && ad != picked) {
                                // Loaded losers get reason 1 and the winner's price. Ads that
                                // failed get reason 2 and -1.
                                ad.reportLoss(ad.isLoaded() ? 1 : 2, ad.isLoaded() ? (int) picked.getEcpm() : -1);
                            }
                        }
                        winner = picked;
                        setBidPrice(second);
                    }
                }
                if (picked != null) {
                    finished = true;
                    winner = picked;
                }
            }
        }
        if (picked != null) {
            onAdCreated(picked);
            checkTimeout();
        } else if (nextGroup) {
            groupIndex++;
            loadNextGroup();
        } else if (finished) {
            checkTimeout();
        }
    }

    @Override
    public boolean canUseAd(A ad) {
        // Only the delivered ad may be used, and none after destroy.
        return !destroyed && ad != null && ad == winner;
    }

    /** Tells the bidding winner it won, at the given second price. */
    @Override
    public void setBidPrice(double price) {
        if (isBidding() && winner != null) {
            winner.reportEcpm(winner.getEcpm(), price);
        }
    }

    @Override
    public void setFloorPrice(double floorPrice) {
        // The floor applies only to a bidding winner that is Releasable, truncated to an int.
        if (isBidding() && winner instanceof Releasable) {
            AdSdkUtils.adjustEcpm((Releasable) winner, (int) floorPrice);
        }
    }

    /** Waterfall: the loaded ads that did not win wait in the cache for a later load. */
    @Override
    public void onBiddingTimeout() {
        for (int i = 0; i < adMap.size(); i++) {
            A ad = adMap.valueAt(i);
            // Skips the winner, idle ads and ads that are no longer valid.
            if (ad != null && ad != winner && !ad.idle && ad.isValid()) {
                AdCacheManager.instance.cacheAd(ad);
            }
        }
    }
}
