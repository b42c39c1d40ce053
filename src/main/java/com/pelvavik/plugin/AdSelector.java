/*
 * Picks the ad to use from a chain of holders. Each holder compares the price of its own wrapped
 * result with what the next holder's selectAd returns, and the higher price wins, with ties going
 * to this holder. The price it had to beat is stored in bestPrice. A next holder in state 4 yields
 * at once, and one in state 1 yields when this price reaches its position offset. markFailed puts
 * the holder into state 2.
 */
package com.pelvavik.plugin;

public class AdSelector<T> extends ProgressHolder {

    /**
     * Starts at -1 and is set only when this holder's ad wins, to the price it beat.
     */
    public double bestPrice = -1.0;

    @Override
    public Object selectAd() {
        double keeperPrice = 0.0;
        ApiResult<T> wrappedMy = this.wrapped;
        ApiResult result;
        if (wrappedMy == null) {
            result = null;
        } else {
            double price = -1.0;
            // Data that is not a PriceAd counts as price 0, and -1 means there is no data.
            if (wrappedMy.hasData()) {
                T myAdData = wrappedMy.data;
                if (myAdData != null && myAdData instanceof PriceAd) {
                    price = ((PriceAd) myAdData).getPrice();
                } else {
                    price = 0.0;
                }
            }

            if (wrappedMy.hasData()) {
                AdSource<ApiResult<T>> elector = next;
                if (elector != null) {
                    int state = elector.state;
                    if (state == 4) {
                        return wrappedMy;
                    }
                    if (state == 1) {
                        Position position = ((ProgressHolder) elector).position;
                        // Example: own price 3.0 against an offset of 2.5 wins with bestPrice 2.5.
                        // With no position the offset counts as 0, so any price of 0 or more wins.
                        if (price >= (position != null ? position.offset : 0.0)) {
                            bestPrice = position != null ? position.offset : keeperPrice;
                            return wrappedMy;
                        }
                    }
                    result = elector.selectAd();
                    if (result == null) {
                        // If the next holder returns nothing, this ad is selected.
                        return wrappedMy;
                    }
                    if (result.hasData()) {
                        Object adData = result.data;
                        if (adData != null && adData instanceof PriceAd) {
                            keeperPrice = ((PriceAd) adData).getPrice();
                        }
                        Object bidData = result.data;
                        int bidType = bidData != null && bidData instanceof PriceAd ? ((PriceAd) bidData).getBidType() : -1;
                        // A bid type of 2 with price -2.0 skips the comparison and falls through
                        // to keep this holder's ad. Example: own 5.0 against 3.0 keeps own with
                        // bestPrice 3.0, while own 2.0 against 3.0 returns the next result.
                        if (bidType != 2 || keeperPrice != -2.0) {
                            if (price >= keeperPrice) {
                                bestPrice = keeperPrice;
                                result = wrappedMy;
                            } else {
                                // A Releasable that loses to the next holder's ad is released.
                                T releasableData = wrappedMy.data;
                                if (releasableData != null && releasableData instanceof Releasable) {
                                    ((Releasable) releasableData).release();
                                }
                            }
                            return result;
                        }
                    }
                }
                result = wrappedMy;
            } else if (next != null) {
                wrappedMy.hasData();
                result = (ApiResult) next.selectAd();
            } else {
                result = wrappedMy;
            }
        }
        return result;
    }



    @Override
    public void markFailed() {
        state = 2;
    }
}
