package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.model.AdCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the loaders the app uses for a list of video ads per load: fetches the slot's waterfall
 * from the SDK's server and tries its slots one after another, each through its network's
 * provider, until one fills. The app gets that slot's ads, or -2007003 when none fills.
 */
public abstract class BaseVideoLoader<Ad, L extends CommonListener> extends AdManagerBase {
    public final L listener;
    /** The ads each slot of the current load delivered, by the slot's place in the waterfall. */
    public final SparseArray<List<Ad>> adLists = new SparseArray<>();
    public final SparseArray<BaseAdProvider> providers = new SparseArray<>();
    public final List<AdSlotConfig> slots = new ArrayList<>();
    /** The slot whose ads go to the app. */
    public int currentSlot;
    /** Counts the loads, so that answers to an earlier load are told apart. */
    public int currentLoad;
    public boolean destroyed;

    public BaseVideoLoader(Activity activity, L listener) {
        super(activity);
        this.listener = listener;
    }

    /** The listener of one slot of load number id; key is the slot's place in the waterfall. */
    public abstract BaseCallback createCallback(int id, int key, AdSlotConfig adSlot);

    /** Loads draw video ads for the app's slot. */
    public void loadAd(AdCode adCode) {
        // The number is taken first, so the server's answer can drop itself if another loadAd
        // began before it came back.
        final int load = ++currentLoad;
        adLists.clear();
        flagMap = null;
        AdLoadConfig config = AdSdkUtils.toSlotRequest(adCode);
        config.adType = 7;
        AdReporter.requestAd(context, config, new AdRequestCallback() {
            @Override
            public void onSuccess(String slotId, SlotConfigResult result) {
                if (load != currentLoad) return;
                slots.clear();
                // The groups are joined in order into one list, so a slot's key is its place
                // across all groups.
                for (List<AdSlotConfig> group : result.slotGroups) {
                    slots.addAll(group);
                }
                loadSlot(0);
            }

            @Override
            public void onFailure(String slotId, int code, String message) {
                if (load == currentLoad && listener != null) {
                    listener.onError(0, code, message);
                }
            }
        });
    }

    /** Asks the network of the slot at key for its ads; past the last slot the load fails. */
    public void loadSlot(int key) {
        // Set before the destroyed check, so callbacks of earlier slots no longer count as
        // current.
        currentSlot = key;
        if (destroyed) return;
        // Also reached when the server sent no slots: -2007003 then goes straight to the app.
        if (key >= slots.size()) {
            if (listener != null) {
                listener.onError(0, -2007003, "no ad match");
            }
            return;
        }
        AdSlotConfig slot = slots.get(key);
        BaseCallback callback = createCallback(currentLoad, key, slot);
        BaseAdProvider provider;
        switch (slot.sourceType) {
            case 3:
                provider = new TtDrawFeedLoader(getActivity(), slot, callback);
                break;
            case 8:
                provider = new BaiduPortraitVideoLoader(getActivity(), slot, callback);
                break;
            // A source with no provider here is skipped, not reported as failed.
            default:
                loadSlot(key + 1);
                return;
        }
        provider.setDownloadListener(callback);
        // The provider is its own timeout task: unanswered, it fails to the callback.
        callback.handler.postDelayed(provider, slot.timeout);
        // Loading starts after the timeout is posted, so even a failure raised during loadAd finds
        // the timeout and cancels it.
        provider.loadAd();
    }

    /** The app is done with the loader: late answers are dropped and the providers let go. */
    public void destroy() {
        // Set first, so a loadSlot reached after this stops before creating a provider.
        destroyed = true;
        for (int i = 0; i < providers.size(); i++) {
            providers.valueAt(i).destroy();
        }
        providers.clear();
    }

    /**
     * Only logs; nothing is sent.
     */
    public void reportSuccess(Context context, AdSlotConfig adSlot) {
        Log.d(AdReporter.logTag, "slot " + adSlot.posId + " of platform " + adSlot.sourceType + " filled");
    }

    public void reportFailure(Context context, AdSlotConfig adSlot, String code, String message) {
        Log.d(AdReporter.logTag, "slot " + adSlot.posId + " of platform " + adSlot.sourceType
                + " failed: " + code + " " + message);
    }

    /** The listener of one slot of one load. */
    public abstract class BaseCallback implements DrawVideoAdListener, InstallListener {
        public final int load;
        public final int key;
        public final AdSlotConfig adSlot;
        /** Runs the slot's load timeout. */
        public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Once set, a later failure of this slot no longer moves the load on.
         */
        public boolean loaded;

        public BaseCallback(int id, int key, AdSlotConfig adSlot) {
            this.load = id;
            this.key = key;
            this.adSlot = adSlot;
        }

        /** Hands the current slot's ads to the app. */
        public abstract void onLoadSuccess();

        /**
         * The ready notice hands the ads on at once.
         */
        public void notifyReady() {
            onLoadSuccess();
        }

        /** The slot failed: the load goes on with the next slot, if this one was the current. */
        public void notifyError(int platform, int code, String message) {
            // The timeout is cancelled first, so a slot that already failed does not fail again
            // when it would fire.
            handler.removeCallbacksAndMessages(null);
            reportFailure(context, adSlot, String.valueOf(code), message);
            // Only the current slot of the current load moves on; a late failure of an earlier
            // slot or load, or one after the slot loaded, is logged and nothing more.
            if (load == currentLoad && key == currentSlot && !loaded) {
                loadSlot(key + 1);
            }
        }
    }
}
