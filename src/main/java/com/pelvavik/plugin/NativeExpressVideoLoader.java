package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;

import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAd;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAdListener;

import java.util.List;

public class NativeExpressVideoLoader
    extends BaseVideoLoader<NativeExpressVideoAd, NativeExpressVideoAdListener> {

  public NativeExpressVideoLoader(Activity activity,
      NativeExpressVideoAdListener listener) {
    super(activity, listener);
  }

  @Override
  public BaseCallback createCallback(int id, int key, AdSlotConfig adSlot) {
    return new VideoAdCallback(id, key, adSlot);
  }

  public class VideoAdCallback
      extends BaseVideoLoader<NativeExpressVideoAd, NativeExpressVideoAdListener>.BaseCallback
      implements InstallListener, DrawVideoAdListener {

    public VideoAdCallback(int id, int key, AdSlotConfig adSlot) {
      super(id, key, adSlot);
    }

    @Override
    public void onError(int type, int code, String message) {
      notifyError(type, code, message);
    }

    @Override
    public void onLoadSuccess() {

      if (listener != null) {
        listener.onNativeExpressVideoAdLoad(adLists.get(currentSlot));
      }

      int size = adLists.size();
      for (int i = 0; i < size; i++) {
        int key = adLists.keyAt(i);
        if (key != currentSlot) {
          destroyAds(adLists.get(key));
        }
      }
    }

    @Override
    public void onAdsLoaded(BaseAdProvider provider, List<NativeExpressVideoAd> list) {

      handler.removeCallbacksAndMessages(null);
      reportSuccess(context, adSlot);
      if (load != currentLoad) {
        destroyAds(list);
        return;
      }
      if (loaded) {
        destroyAds(list);
        return;
      }
      loaded = true;
      if (destroyed) {
        destroyAds(list);
        return;
      }
      adLists.put(key, list);
      if (provider != null) {
        provider.status = AdPriceBase.State.SUCCESS;
        providers.put(key, provider);
      }

      if (key == currentSlot) {
        notifyReady();
      }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
      if (load != currentLoad || key != currentSlot) return;
      AdReporter.postEventSimple(context, 5000, adSlot);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
      if (load != currentLoad || key != currentSlot) return;
      AdReporter.postEventSimple(context, 4000, adSlot);
    }

    public final void destroyAds(List<NativeExpressVideoAd> list) {
      if (list == null || list.isEmpty()) return;
      for (NativeExpressVideoAd ad : list) {
        ad.destroy();
      }
    }

    @Override
    public void onClickRetry(NativeExpressVideoAd ad) {
    }

    @Override
    public void onAdShow(NativeExpressVideoAd ad) {
      if (load != currentLoad) return;

      AdReporter.reportResultShow(context, adSlot,
          adLists.get(key).indexOf(ad), NativeExpressVideoLoader.this, null);
      if (listener != null && key == currentSlot) {
        listener.onAdShow(ad);
      }
    }

    @Override
    public void onAdClick(NativeExpressVideoAd ad, View view) {
      if (load != currentLoad) return;

      AdReporter.reportResultClick(context, adSlot,
          adLists.get(key).indexOf(ad), NativeExpressVideoLoader.this, null);
      if (listener != null && key == currentSlot) {
        listener.onAdClicked(ad, view);
      }
    }

    @Override
    public void onRenderFail(NativeExpressVideoAd ad) {
      reportFailure(context, adSlot, String.valueOf(-2007003), "render fail");
      if (load != currentLoad) return;
      if (listener != null && key == currentSlot) {
        listener.onRenderFail(ad);
      }
    }

    @Override
    public void onRenderSuccess(NativeExpressVideoAd ad) {
      if (load != currentLoad) return;
      if (listener != null && key == currentSlot) {
        listener.onRenderSuccess(ad);
      }
    }

    @Override
    public void onVideoLoad(NativeExpressVideoAd ad) {
      try {
        if (AdSdkUtils.isSdkVersionAbove261() && load == currentLoad
            && listener != null && key == currentSlot) {
          listener.onVideoLoad(ad);
        }
      } catch (Exception e) {
      }
    }

    @Override
    public void onVideoError(NativeExpressVideoAd ad, int code, String message) {
      if (load != currentLoad) return;
      if (listener != null && key == currentSlot) {
        listener.onVideoError(ad, code, message);
      }
    }

    @Override
    public void onVideoStart(NativeExpressVideoAd ad) {
      if (load != currentLoad) return;
      if (listener != null && key == currentSlot) {
        listener.onVideoAdStartPlay(ad);
      }
    }

    @Override
    public void onVideoPause(NativeExpressVideoAd ad) {
      if (load != currentLoad) return;
      if (listener != null && key == currentSlot) {
        listener.onVideoAdPaused(ad);
      }
    }

    @Override
    public void onVideoResume(NativeExpressVideoAd ad) {
      if (load != currentLoad) return;
      if (listener != null && key == currentSlot) {
        listener.onVideoAdContinuePlay(ad);
      }
    }

    @Override
    public void onVideoProgress(NativeExpressVideoAd ad, long progress, long total) {
      if (load != currentLoad) return;
      if (listener != null && key == currentSlot) {
        listener.onVideoProgressUpdate(ad, progress, total);
      }
    }

    @Override
    public void onVideoComplete(NativeExpressVideoAd ad) {
      if (load != currentLoad) return;
      if (listener != null && key == currentSlot) {
        listener.onVideoAdComplete(ad);
      }
    }
  }
}
