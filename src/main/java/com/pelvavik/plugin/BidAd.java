package com.pelvavik.plugin;

/**
 * An ad taking part in bidding: its price and its rank among the results.
 */
public interface BidAd {
    /**
     * The bid price, in whole units since it is an int.
     */
    int getEcpm();

    void setRank(int rank);
}
