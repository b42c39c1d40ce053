package com.pelvavik.plugin;

/**
 * An ad that knows the price it was sold at.
 */
public interface PriceProvider {
    /**
     * The sale price, as a double, so fractional prices stay intact.
     */
    double getPrice();
}
