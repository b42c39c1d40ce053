/*
 * Builds banner ad adapters for a slot and reports loaded ones to a BannerListener. createAd needs
 * an Activity context. Outside bidding mode it first tries to reuse a cached banner from
 * AdCacheManager, and it constructs a new adapter by the slot's source type only when the cache
 * gives none. Each adapter gets a BannerAdListenerProxy tied to the bidding mode, and onAdCreated
 * hands the finished adapter to the listener.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

public class BannerAdFactory extends BaseAdFactory {

    public BannerAdFactory(Context context, BannerListener listener, int biddingMode) {
        super(context, listener, biddingMode);
    }

    @Override
    public AdPriceBase createAd(Context context, AdSlotConfig adSlot, int groupIndex, int adIndex) {
        AbstractBannerAd baseAdAdapter = null;
        // A null or non-Activity context skips all work and returns null, since every adapter
        // constructor here takes an Activity.
        if (context != null && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            BannerAdListenerProxy proxy = new BannerAdListenerProxy(biddingMode);
            // Bidding requests skip the cache and go straight to the switch below.
            if (!isBidding()) {
                baseAdAdapter = AdCacheManager.instance.takeCachedAd(activity, adSlot, proxy, AbstractBannerAd.class);
            }
            if (baseAdAdapter == null) {
                // A sourceType outside the listed cases leaves the adapter null, and that null
                // still goes to prepareAdContext and is returned.
                switch (adSlot.sourceType) {
                    case 1:
                        baseAdAdapter = new OwnBannerAd(activity, adSlot, proxy);
                        break;
                    case 2:
                        baseAdAdapter = new GdtBannerAd(activity, adSlot, proxy);
                        break;
                    case 3:
                        baseAdAdapter = new TtBannerAd(activity, adSlot, proxy);
                        break;
                    case 13:
                        baseAdAdapter = new QiyiBannerAd(activity, adSlot, proxy);
                        break;
                    case 14:
                        baseAdAdapter = new JadBannerAd(activity, adSlot, proxy);
                        break;
                    case 15:
                        baseAdAdapter = new HuaweiBannerAd(activity, adSlot, proxy);
                        break;
                    case 18:
                        // Source type 18 picks the mediation adapter when AdSdkUtils reports
                        // mediation available, else the plain one.
                        if (AdSdkUtils.isMediationAvailable()) {
                            baseAdAdapter = new MsdkMediationBannerAd(activity, adSlot, proxy);
                            break;
                        } else {
                            baseAdAdapter = new MsdkBannerAd(activity, adSlot, proxy);
                            break;
                        }
                    case 19:
                        baseAdAdapter = new JdBannerAd(activity, adSlot, proxy);
                        break;
                }
            }
            prepareAdContext(baseAdAdapter, adSlot, proxy, biddingMode);
        }
        return baseAdAdapter;
    }

    /**
     * The cast assumes the ad came from this factory's createAd; a null listener means the load
     * goes unreported.
     */
    @Override
    public void onAdCreated(AdPriceBase adPriceBase) {
        AbstractBannerAd adapter = (AbstractBannerAd) adPriceBase;
        if (listener != null) {
            ((BannerListener) listener).onBannerLoaded(adapter);
        }
    }

    /**
     * Fixed codes this factory reports for no fill and, below, for a load failure.
     */
    @Override
    public int getNoAdCode() {
        return -2001003;
    }

    @Override
    public int getLoadFailErrorCode() {
        return -2001004;
    }
}
