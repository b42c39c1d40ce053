/*
 * Collects ad results for one request across groups of ad sources and returns at most resultLimit
 * of them. adMap holds the current group's ads by index, and onAllFailed decides each time it runs
 * whether the group succeeded, must be waited on, or gives way to the next group. In waterfall
 * mode ads are taken in index order. In bidding mode the whole group is awaited, results under
 * each ad's floor are dropped, and the winners get second prices plus win or loss notices.
 * readyAds and results carry the chosen ads and their results until deliverResults receives them.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.util.SparseArray;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class ListResultAdLoader<A extends AdItem, C extends CommonListener, R> extends WaterfallAdLoader<A, C> {
    public int resultLimit;
    /**
     * Ads whose results were added to results, in the order added; the first one goes to
     * deliverResults, and canUseAd accepts only these.
     */
    public final List<A> readyAds = new ArrayList();
    /**
     * Flat list of the results of readyAds; cleared each time loadNextGroup runs.
     */
    public final List<R> results = new ArrayList();

    public abstract void deliverResults(A ad, List<R> list);

    public abstract int getLoadFailErrorCode();

    public ListResultAdLoader(Context context, int resultLimit, C listener, int bidMode) {
        super(context);
        // A limit below 1 falls back to 1, so passing 0 allows one result at most.
        this.resultLimit = 1;
        if (resultLimit >= 1) {
            this.resultLimit = resultLimit;
        }
        setListener(listener);
        setBiddingMode(bidMode);
    }

    @Override
    public void onAllFailed() {
        if (this.finished) {
            return;
        }
        // Only adMap entries 0 to count-1 are checked. With a count of 0, both waterfall mode and
        // bidding mode end with the empty status.
        int count = this.adIndex;
        LoadStatus status;
        if (!isBidding()) {
            // Waterfall: walk the group in order until enough results are collected
            int index = 0;
            while (true) {
                if (index >= count) {
                    status = LoadStatus.STATUS_EMPTY;
                    break;
                }
                // A missing entry stops the walk with a wait. An entry that is present but not
                // loaded is passed over unless it is the last one.
                A ad = this.adMap.get(index);
                if (ad == null) {
                    status = LoadStatus.STATUS_WAIT;
                    break;
                }
                if (ad.isLoaded()) {
                    if (!ad.added) {
                        this.readyAds.add(ad);
                        this.results.addAll(ad.adResults);
                        ad.added = true;
                    }
                    // Example: with a limit of 3, ad 0 loaded with two results and ad 1 with two,
                    // results hold four after ad 1; that is at least 3, so the walk stops with
                    // success.
                    if (this.results.size() >= this.resultLimit) {
                        status = LoadStatus.STATUS_SUCCESS;
                        break;
                    }
                    if (index == count - 1) {
                        status = LoadStatus.STATUS_SUCCESS;
                        break;
                    }
                } else if (index == count - 1) {
                    // At the last index, success needs at least one collected result; with none,
                    // the next group is tried.
                    status = this.results.size() > 0 ? LoadStatus.STATUS_SUCCESS : LoadStatus.STATUS_NEXT;
                    break;
                }
                index++;
            }
        } else if (count == 0) {
            status = LoadStatus.STATUS_EMPTY;
        } else if (this.adMap.size() == count) {
            // Bidding: wait for the whole group, then keep the results above each ad's floor
            ArrayList biddingAds = new ArrayList<>();
            for (int index = 0; index < count; index++) {
                A ad = this.adMap.get(index);
                if (ad != null) {
                    if (ad.isLoaded()) {
                        if (ad.isBiddingAd()) {
                            boolean hasResults;
                            // Only bidding ads in mode 2 with at least one result can take part;
                            // other loaded bidding ads drop out without a notice.
                            if (ad.mode == 2) {
                                List adResults = ad.adResults;
                                if (adResults != null && adResults.size() > 0) {
                                    List toSort = ad.adResults;
                                    try {
                                        Collections.sort(toSort);
                                    } catch (Exception e) {
                                    }
                                    try {
                                        Iterator iterator = ad.adResults.iterator();
                                        int lastPrice = -1;
                                        while (iterator.hasNext()) {
                                            Object item = iterator.next();
                                            if (item != null && item instanceof PricedAd) {
                                                PricedAd pricedAd = (PricedAd) item;
                                                // The price is the value returned by reset(). Each
                                                // result under the slot floor is removed and told it
                                                // lost at the last kept price, or at the floor if
                                                // that is higher. With a floor of 100, 150 then 80
                                                // keeps 150 and reports 80 lost at 150; 80 seen
                                                // first is reported lost at 100.
                                                int price = (int) pricedAd.reset();
                                                int floor = (int) ad.slotConfig.floorPrice;
                                                if (price < floor) {
                                                    AdSdkUtils.notifyLoss(pricedAd, lastPrice > floor ? lastPrice : floor);
                                                    iterator.remove();
                                                } else {
                                                    lastPrice = price;
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                    List remaining = ad.adResults;
                                    hasResults = remaining != null && remaining.size() > 0;
                                } else {
                                    hasResults = false;
                                }
                            } else {
                                hasResults = false;
                            }
                            if (hasResults) {
                                biddingAds.add(ad);
                            }
                        } else {
                            // A loaded ad that is not a bidding ad is marked idle and told it lost
                            // at its slot floor.
                            ad.markIdle();
                            AdSdkUtils.notifyLoss(ad, (int) ad.slotConfig.floorPrice);
                        }
                    } else {
                        try {
                            // An ad that failed to load is sent reportLoss(2, -1); a throw there
                            // is ignored so the remaining ads are still handled.
                            ad.reportLoss(2, -1);
                        } catch (Throwable e) {
                        }
                    }
                }
            }
            if (biddingAds.size() > 0) {
                // biddingAds is ordered by the ads' own comparison before their results are
                // appended, so results follow that order until the final sort.
                Collections.sort(biddingAds);
                for (int index = 0; index < biddingAds.size(); index++) {
                    A ad = (A) biddingAds.get(index);
                    if (!ad.added) {
                        this.readyAds.add(ad);
                        this.results.addAll(ad.adResults);
                        ad.added = true;
                    }
                }
                if (this.results.size() > 0) {
                    status = LoadStatus.STATUS_SUCCESS;
                } else {
                    status = LoadStatus.STATUS_NEXT;
                }
            } else {
                status = LoadStatus.STATUS_NEXT;
            }
        } else {
            // In bidding mode nothing is decided until adMap holds as many entries as count.
            status = LoadStatus.STATUS_WAIT;
        }
        // Dispatch is by ordinal: 1 finishes and delivers, 2 and 3 move groupIndex on and load the
        // next group, and any other ordinal returns with no change.
        int ordinal = status.ordinal();
        if (ordinal != 1) {
            if (ordinal == 2 || ordinal == 3) {
                this.groupIndex++;
                loadNextGroup();
            }
        } else {
            this.finished = true;
            if (isBidding()) {
                List<R> sorted = this.results;
                try {
                    Collections.sort((List) sorted);
                } catch (Exception e) {
                }
                try {
                    List<R> list = this.results;
                    if (list != null && list.size() > 0) {
                        int size = this.results.size();
                        int index = 0;
                        // Each result's second price is the ecpm of the one ranked after it
                        while (index < size - 1) {
                            R current = this.results.get(index);
                            index++;
                            R next = this.results.get(index);
                            if (current != null && next != null && current instanceof PricedAd && next instanceof PricedAd) {
                                // Example: for sorted results a, b and c, a takes b's ecpm and b
                                // takes c's; c, the last, keeps its own bidPrice.
                                double ecpm = ((PricedAd) next).getEcpm();
                                ((PricedAd) current).bidPrice = ecpm;
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }
            try {
                // Expired or null ads leave adMap before delivery. takeTopResults runs before
                // setBidPrice, so ranks are set before any win or loss notice.
                removeInvalidAds();
                List<A> ready = this.readyAds;
                deliverResults(ready != null && ready.size() > 0 ? this.readyAds.get(0) : null, takeTopResults());
                // Bidding: no price from outside this load, so each result's own second price holds.
                setBidPrice(-1);
            } catch (Exception e) {
            }
        }
    }

    /**
     * True only for an ad found by identity in readyAds, and never after the loader is destroyed.
     */
    @Override
    public boolean canUseAd(A ad) {
        try {
            if (this.destroyed) {
                return false;
            }
            if (this.readyAds != null && this.readyAds.size() > 0) {
                for (A readyAd : this.readyAds) {
                    if (readyAd == ad) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * results is cleared so the next group starts empty; readyAds and each ad's added flag are
     * kept.
     */
    @Override
    public synchronized void loadNextGroup() {
        List<R> list = this.results;
        if (list != null) {
            list.clear();
        }
        super.loadNextGroup();
    }

    /**
     * Keys are gathered first and removed after the loop, because removing from a SparseArray
     * while walking it by valueAt would shift the positions still to visit.
     */
    public void removeInvalidAds() {
        try {
            SparseArray<A> adMap = this.adMap;
            if (adMap != null && adMap.size() > 0) {
                int size = this.adMap.size();
                Set<Integer> removeKeys = null;
                for (int i = 0; i < size; i++) {
                    A ad = this.adMap.valueAt(i);
                    if (ad == null || ad.isExpired()) {
                        if (ad != null) {
                            ad.destroy();
                        }
                        if (removeKeys == null) {
                            removeKeys = new HashSet<>();
                        }
                        removeKeys.add(Integer.valueOf(this.adMap.keyAt(i)));
                    }
                }
                if (removeKeys != null && removeKeys.size() > 0) {
                    for (Integer k : removeKeys) {
                        this.adMap.remove(k.intValue());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ranks are assigned over the whole list before it is cut; with a limit of 2 and five results,
     * the first two are returned in a new list.
     */
    public List<R> takeTopResults() {
        int size = this.resultLimit;
        AdSdkUtils.assignRanks(this.results, size);
        List<R> topResults = new ArrayList<>();
        if (this.results.size() > size) {
            for (int i = 0; i < size; i++) {
                topResults.add(this.results.get(i));
            }
        } else {
            topResults.addAll(this.results);
        }
        return topResults;
    }

    /**
     * Works only in bidding mode. Results within resultLimit get a win at the price from
     * clampPrice, and the rest get a loss at the ecpm of the last winner checked. Example: with a
     * limit of 2 and ecpms 300, 200 and 100, 300 and 200 win and 100 is told it lost at 200.
     */
    @Override
    public void setBidPrice(double secondPrice) {
        try {
            if (!isBidding()) {
                return;
            }
            List<R> r = this.results;
            if (r != null) {
                int resultSize = r.size();
                int lastPrice = -1;
                for (int i = 0; i < resultSize; i++) {
                    R result = this.results.get(i);
                    if (result instanceof PricedAd) {
                        if (i < this.resultLimit) {
                            double ecpm = ((PricedAd) result).getEcpm();
                            lastPrice = (int) ecpm;
                            double price = AdSdkUtils.clampPrice(ecpm, ((PricedAd) result).bidPrice, secondPrice);
                            if (ecpm >= 0.0d && price >= 0.0d) {
                                AdSdkUtils.notifyWin((PricedAd) result, lastPrice, (int) price);
                            }
                        } else {
                            ((PricedAd) result).reset();
                            AdSdkUtils.notifyLoss((PricedAd) result, lastPrice);
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    /** An ad of this loader may bring up to resultLimit results. */
    @Override
    public int getMaxAdCount() {
        return resultLimit;
    }

    @Override
    public void onBiddingTimeout() {
        updateAdsState(true);
    }

    /**
     * Does nothing in bidding mode or before results are delivered. An ad is finished, and cached
     * if still valid, only when it is loaded and its added flag equals isReady. With true, as
     * onBiddingTimeout passes, that means the ads whose results were taken.
     */
    public final void updateAdsState(boolean isReady) {
        boolean reported;
        try {
            if (isBidding()) {
                return;
            }
            if (!this.finished) {
                return;
            }
            if (this.adMap != null && this.adMap.size() > 0) {
                int size = this.adMap.size();
                for (int i = 0; i < size; i++) {
                    A ad = this.adMap.valueAt(i);
                    if (ad == null || !ad.isLoaded() || ((!isReady || !ad.added) && (isReady || ad.added))) {
                        reported = false;
                    } else {
                        ad.finishBidding();
                        reported = true;
                    }
                    if (reported && ad.isValid()) {
                        AdCacheManager.instance.cacheAd(ad);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * In bidding mode, passes the value cut to an int (99.9 becomes 99) to adjustEcpm for each
     * Releasable result.
     */
    @Override
    public void setFloorPrice(double value) {
        try {
            if (!isBidding()) {
                return;
            }
            List<R> r = this.results;
            if (r != null && r.size() > 0) {
                int size = this.results.size();
                for (int i = 0; i < size; i++) {
                    R result = this.results.get(i);
                    if (result instanceof Releasable) {
                        AdSdkUtils.adjustEcpm((Releasable) result, (int) value);
                    }
                }
            }
        } catch (Throwable th2) {
        }
    }
}
