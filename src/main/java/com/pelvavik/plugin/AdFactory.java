package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

public class AdFactory extends BaseAdFactory {

    public AdFactory(Context context, BannerListener listener, int slotType) {
        super(context, listener, slotType);
    }

    @Override
    public AdPriceBase createAd(Context context, AdSlotConfig adSlot, int i, int i2) {
        AbstractBannerAd baseAdAdapter = null;
        if (context != null && (context instanceof Activity)) {
            Activity ac = (Activity) context;
            BannerAdListener bet = new BannerAdListener(biddingMode);
            // The cache is only consulted when mediation is off, so mediation always builds a new
            // adapter.
            if (!isBidding()) {
                baseAdAdapter = AdCacheManager.instance.takeCachedAd(ac, adSlot, bet, AbstractBannerAd.class);
            }
            if (baseAdAdapter == null) {
                // Platform codes map one to one onto adapter classes; unknown codes leave the
                // adapter null.
                switch (adSlot.sourceType) {
                    case 1:
                        baseAdAdapter = new OwnBannerAd(ac, adSlot, bet);
                        break;
                    case 2:
                        baseAdAdapter = new GdtBannerAd(ac, adSlot, bet);
                        break;
                    case 3:
                        baseAdAdapter = new CsjBannerAd(ac, adSlot, bet);
                        break;
                    case 13:
                        baseAdAdapter = new QiyiBannerAd(ac, adSlot, bet);
                        break;
                    case 14:
                        baseAdAdapter = new JadBannerAd(ac, adSlot, bet);
                        break;
                    case 15:
                        baseAdAdapter = new HuaweiBannerAd(ac, adSlot, bet);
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
                        baseAdAdapter = new JdBannerAd(ac, adSlot, bet);
                        break;
                }
            }
            // Called even when no adapter was created, with a null adapter.
            prepareAdContext(baseAdAdapter, adSlot, bet, biddingMode);
        }
        return baseAdAdapter;
    }

    @Override
    public void onAdCreated(AdPriceBase adPriceBase) {
        AbstractBannerAd adapter = (AbstractBannerAd) adPriceBase;
        if (listener != null) {
            ((BannerListener) listener).onBannerLoaded(adapter);
        }
    }

    @Override
    public int getNoAdCode() {
        // Error code reported when nothing was filled, distinct from the load failure code below.
        return -2001003;
    }

    @Override
    public int getLoadFailErrorCode() {
        return -2001004;
    }
}
