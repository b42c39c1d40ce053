package com.pelvavik.plugin;

/**
 * One result of a list load: its price, the second price it would be charged and its rank among
 * the delivered results. Bidding win and loss notices reach it through AdSdkUtils.
 */
public abstract class PricedAd implements BidAd, Comparable<PricedAd> {
    /** The ad whose load gave this result. */
    public AdPriceBase owner;
    /** The price of the result ranked after this one. */
    public double bidPrice;
    public int rank;

    /** The ad's price; a network that reports a price per result overrides it. */
    @Override
    public int getEcpm() {
        // With no owner the price is 0. A fractional price is cut down, so 12.9 gives 12.
        return owner == null ? 0 : (int) owner.getEcpm();
    }

    @Override
    public void setRank(int rank) {
        this.rank = rank;
    }

    /** The price the result is ranked by; its second price is cleared. */
    public double reset() {
        // Cleared so that a second price from an earlier ranking is not kept.
        bidPrice = 0;
        return getEcpm();
    }

    /** Bid won: the result's price and the price it is charged. Networks without notices ignore it. */
    public void sendWinNotice(int ecpm, int price) {
    }

    /** Bid lost: reason 1 outbid, 2 no result; the winning price. Networks without notices ignore it. */
    public void sendLossNotice(int reason, int winPrice) {
    }

    /** Higher prices first. */
    @Override
    public int compareTo(PricedAd other) {
        // The arguments are swapped so sorting puts higher prices first, e.g. 30 before 20.
        return Integer.compare(other.getEcpm(), getEcpm());
    }
}
