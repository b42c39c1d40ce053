package com.pelvavik.plugin;

/**
 * An ad with a price range, which can be given the price it is charged.
 */
public interface Releasable {
    double getLowerEcpm();

    double getUpperEcpm();

    /**
     * ecpm is the ad's price, and price is what it is charged.
     */
    void setPrice(double ecpm, double price);

    void release();
}
