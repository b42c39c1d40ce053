package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAd;

/**
 * Base of the express ads a NativeExpressAdapterBase hands to the app.
 */
public abstract class NativeAdItemBase extends PricedAd implements NativeExpressAd, IndexAware {
    /** The position the app's loader stamps on the ads it delivers. */
    public int position;

    @Override
    public void setIndex(int index) {
        // setIndex and getAdPosition share this one field.
        position = index;
    }

    @Override
    public int getAdPosition() {
        return position;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }
}
