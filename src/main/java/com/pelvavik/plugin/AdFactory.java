package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

public class AdFactory extends BaseAdFactory {

    public AdFactory(Context context, BannerListener listener, int slotType) {
        super(context, listener, slotType);
    }

    @Override
    public AdPriceBase createAdView(Context context, AdSlotConfig adSlot, int i, int i2) {
        BaseAdAdapter baseAdAdapter = null;
        if (context != null && (context instanceof Activity)) {
            Activity ac = (Activity) context;
            BannerAdListener bet = new BannerAdListener(outerListener);
            // The cache is only consulted when mediation is off, so mediation always builds a new
            // adapter.
            if (!isMediationAvailable()) {
                baseAdAdapter = AdCacheManager.instance.getCachedAd(ac, adSlot, bet, BaseAdAdapter.class);
            }
            if (baseAdAdapter == null) {
                // Platform codes map one to one onto adapter classes; unknown codes leave the
                // adapter null.
                switch (adSlot.platform) {
                    case 1:
                        baseAdAdapter = new Platform1BannerAd(ac, adSlot, bet);
                        break;
                    case 2:
                        baseAdAdapter = new Platform2BannerAd(ac, adSlot, bet);
                        break;
                    case 3:
                        baseAdAdapter = new Platform3BannerAd(ac, adSlot, bet);
                        break;
                    case 13:
                        baseAdAdapter = new Platform13BannerAd(ac, adSlot, bet);
                        break;
                    case 14:
                        baseAdAdapter = new Platform14BannerAd(ac, adSlot, bet);
                        break;
                    case 15:
                        baseAdAdapter = new Platform15BannerAd(ac, adSlot, bet);
                        break;
                    case 18:
                        // Code 18 picks the mediation banner only when mediation is available at
                        // this moment.
                        if (AdSdkUtils.isMediationAvailable()) {
                            baseAdAdapter = new MsdkMediationBannerAd(ac, adSlot, bet);
                            break;
                        } else {
                            baseAdAdapter = new MsdkBannerAd(ac, adSlot, bet);
                            break;
                        }
                    case 19:
                        baseAdAdapter = new Platform19BannerAd(ac, adSlot, bet);
                        break;
                }
            }
            // Called even when no adapter was created, with a null adapter.
            attachAdapter(baseAdAdapter, adSlot, bet, outerListener);
        }
        return baseAdAdapter;
    }

    @Override
    public void onAdCreated(AdPriceBase adPriceBase) {
        BaseAdAdapter adapter = (BaseAdAdapter) adPriceBase;
        if (listener != null) {
            ((BannerListener) listener).onBannerLoaded(adapter);
        }
    }

    @Override
    public int getNoFillErrorCode() {
        // Error code reported when nothing was filled, distinct from the load failure code below.
        return -2001003;
    }

    @Override
    public int getLoadFailErrorCode() {
        return -2001004;
    }
}
