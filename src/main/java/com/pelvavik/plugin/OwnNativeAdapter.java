/*
 * Loads native ads through OwnNativeAdLoader and presents each one through the common NativeAd
 * interface. loadAd builds the loader around an OwnAdsListener; when that listener's
 * onNativeAdLoad gets data, each NativeAdData is wrapped in a NativeAdWrapper numbered by its
 * place in the batch, recorded in nativeAdMap and passed in a list to the adapter listener. Click
 * and show events carry the raw data, so they are mapped back through nativeAdMap to the wrapper
 * the listener already holds. The wrapper forwards getters and video and download controls to its
 * data, and destroy removes its map entry.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;
import com.pelvavik.fusionsdk.model.VideoOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnNativeAdapter extends NativeAdapterBase {

    /**
     * Maps each loaded NativeAdData to the wrapper handed out for it; created on the first
     * successful load and cleared on each later one, so events for data from an earlier batch, or
     * for destroyed wrappers, look up null.
     */
    public Map<NativeAdData, NativeAd> nativeAdMap;

    @Override
    public int getAdType() {
        return 1;
    }

    public OwnNativeAdapter(Context context, AdSlotConfig adSlotConfig, TouchTracker touchTracker, NativeAdapterListener
            listener) {
        super(context, adSlotConfig, touchTracker, listener);
    }


    @Override
    public void loadAd() {
        // The context is read under this object's monitor so a value written under the same
        // monitor is seen.
        Context context = null;
        synchronized (this) {
            context = this.context;
        }
        OwnAdsListener eventListener = new OwnAdsListener();
        // The pool gets the application context, which lives as long as the process, rather than
        // the adapter's possibly Activity-scoped context.
        OwnAdRequestPool.init(context.getApplicationContext());
        OwnNativeAdLoader loader = new OwnNativeAdLoader(context, slotConfig, eventListener);
        // The loader supplies its own request parameters and was built with eventListener, whose
        // callbacks below build the wrappers.
        AdRequestHelper.requestAd(loader.requestParams, loader);
    }

    public OwnNativeAdapter(Context context, AdSlotConfig adSlotConfig, NativeAdapterListener listener) {
        // Same as the four-argument constructor but with no touch tracker.
        super(context, adSlotConfig, null, listener);
    }

    /**
     * Adapts one NativeAdData to the BaseNativeAd contract; position starts as the ad's index in
     * its load batch and can be changed with setPosition.
     */
    public class NativeAdWrapper extends BaseNativeAd {

        public final NativeAdData adData;

        /**
         * Weak, so the wrapper does not keep a removed view hierarchy alive; getContainerView
         * yields null once the view is collected or if nothing was registered.
         */
        public WeakReference<ViewGroup> containerRef;

        public int position;

        public NativeAdWrapper(int position, NativeAdData adData) {
            this.position = position;
            this.adData = adData;
        }

        @Override
        public NativeAdapterBase getOwner() {
            return OwnNativeAdapter.this;
        }

        @Override
        public String getTitle() {
            // 主标题
            return adData.getTitle();
        }

        @Override
        public String getDesc() {
            // 二级标题
            return adData.getDesc();
        }

        @Override
        public String getImageUrl() {
            // Image URLs are resolved against the adapter's imageBase, whereas the privacy,
            // permissions and icon URLs are returned unchanged.
            return OwnNativeAdapter.this.resolveUrl(imageBase, adData.getImageUrl());
        }

        @Override
        public List<String> getImageUrls() {
            return OwnNativeAdapter.this.resolveUrls(imageBase, adData.getImageUrls());
        }

        @Override
        public String getPrivacyUrl() {
            return adData.getPrivacyUrl();
        }

        @Override
        public String getPermissionsUrl() {
            return adData.getPermissionsUrl();
        }

        @Override
        public Map<String, String> getPermissionsMap() {
            return adData.getPermissionsMap();
        }

        @Override
        public String getPermissionsInfo() {
            return adData.getPermissionsInfo();
        }

        @Override
        public int getWidth() {
            return adData.getWidth();
        }

        @Override
        public int getHeight() {
            return adData.getHeight();
        }

        @Override
        public int getCreativeType() {
            int creativeType = adData.getCreativeType();
            // Values other than 1 and 2 get bit 0x1000000 set before mapping, e.g. 3 becomes
            // 0x1000003 (16777219); 1 and 2 both map the fixed 16777218 (0x1000002).
            if (creativeType != 1 && creativeType != 2) {
                return AdSdkUtils.mapSourceType(creativeType | 0x1000000);
            }
            return AdSdkUtils.mapSourceType(16777218);
        }

        @Override
        public int getPatternType() {
            return 1;
        }

        @Override
        public String getAppName() {
            // 应用名称
            return adData.getAppName();
        }

        @Override
        public long getAppPackageSize() {
            // 包体大小
            return adData.getAppPackageSize();
        }

        @Override
        public String getAppVersion() {
            // 应用版本号
            return adData.getAppVersion();
        }

        @Override
        public String getDeveloperName() {
            // 应用开发商
            return adData.getDeveloperName();
        }

        @Override
        public String getIcpNumber() {
            // ICP备案编号
            return adData.getIcpNumber();
        }

        @Override
        public String getIconUrl() {
            // 应用图标
            return adData.getIconUrl();
        }

        @Override
        public String getHtmlSnippet() {
            // html代码片段
            return adData.getHtmlSnippet();
        }

        @Override
        public String getButtonText() {
            // CTA文案
            try {
                return adData.getButtonText();
            } catch (Throwable e) {
                return null;
            }

        }

        @Override
        public String getDescriptionUrl() {
            try {
                return adData.getDescriptionUrl();
            } catch (Throwable e) {
                return null;
            }
        }

        @Override
        public int getInteractionType() {
            // A null adData gives 0; otherwise the data is cast to NativeAd to read the type.
            if (adData != null) {
                return ((NativeAd) adData).getInteractionType();
            }
            return 0;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, FrameLayout
                .LayoutParams params) {
            // When the adapter's interactionDisabled flag is set, nothing is registered at all.
            if (!OwnNativeAdapter.this.interactionDisabled) {
                // The base class sees the list before any WebView parents are appended below.
                super.registerViewForInteraction(container, clickViews, creativeViews, params);
                WeakReference<ViewGroup> containerRef = this.containerRef;

                try {
                    // The container of the latest registration is kept, as the ad data binds it;
                    // registering the same one again keeps its reference.
                    if (containerRef == null || containerRef.get() != container) {
                        containerRef = new WeakReference<>(container);
                    }
                } catch (Exception e) {
                }
                this.containerRef = containerRef;

                // WebViews also get their parent registered as a click view
                if (clickViews != null) {
                    try {
                        // The size is re-read each pass, so appended parents are visited too; if
                        // clickViews cannot be modified, add throws and the catch stops the loop
                        // with the list as it was.
                        for (int t = 0; t < clickViews.size(); t++) {
                            View clickView = clickViews.get(t);
                            if (clickView instanceof WebView) {
                                ViewGroup parent = (ViewGroup) clickView.getParent();
                                if (parent != null) {
                                    clickViews.add(parent);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                try {
                    // A failure here is swallowed, leaving the base registration and container
                    // reference in place.
                    adData.registerViewForInteraction(container, clickViews, creativeViews, params);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void destroy() {
            // 释放相关资源
            if (adData != null) {
                adData.destroy();
            }
            // Removing the entry makes later click or show events for this data report a null
            // wrapper.
            if (nativeAdMap != null && adData != null && nativeAdMap.containsKey(adData)) {
                nativeAdMap.remove(adData);
            }
        }

        @Override
        public int getDownloadStatus() {
            // 获取当前下载状态
            return adData.getDownloadStatus();
        }

        @Override
        public void setNativeStatusChangeListener(NativeStatusChangeListener listener) {
            // 设置原生广告状态变更监听器
            adData.setNativeStatusChangeListener(listener);
        }

        @Override
        public void setNativeVideoListener(NativeVideoListener listener) {
            adData.setNativeVideoListener(listener);
        }

        @Override
        public void pauseVideo() {
            // 暂停视频播放
            adData.pauseVideo();
        }

        @Override
        public void startVideo() {
        }

        @Override
        public void resumeVideo() {
            // 重新恢复播放
            adData.resumeVideo();
        }

        @Override
        public void stopVideo() {
            // 停止播放
            // Do nothing
        }

        @Override
        public int getVideoHeight() {
            // 视频高度
            return adData.getVideoHeight();
        }

        @Override
        public int getVideoWidth() {
            // 视频宽度
            return adData.getVideoWidth();
        }

        @Override
        public String getVideoUrl() {
            // 视频地址
            return adData.getVideoUrl();
        }

        @Override
        public View getContainerView() {
            WeakReference<ViewGroup> ref = containerRef;
            ViewGroup viewGroup = null;
            try {
                if (ref != null) {
                    if (ref.get() != null) {
                        viewGroup = ref.get();
                    }
                }
            } catch (Exception e) {
            }
            return viewGroup;
        }

        @Override
        public int getPosition() {
            return position;
        }

        @Override
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public double getEcpm() {
            return adData.getEcpm();
        }

        @Override
        public int getAdIndex() {
            // Every wrapper from this adapter reports the adapter's own index.
            return OwnNativeAdapter.this.index;
        }

        @Override
        public void sendLossNotice(int reason, int winPrice) {
            // Reason and winning price are forwarded unchanged.
            adData.notifyBidLoss(reason, winPrice);
        }

        @Override
        public void sendWinNotice(double ecpm, double price) {
            // Both values are truncated to whole numbers, e.g. 12.9 becomes 12.
            adData.notifyBidWin((long) ecpm, (long) price);
        }

        @Override
        public String getAdLogoUrl() {
            return null;
        }

        @Override
        public Bitmap getAdLogo() {
            // The logo comes from the slot configuration, not from the ad data; getAdLogoUrl
            // always gives null.
            return AdLogoLoader.loadLogo(OwnNativeAdapter.this.slotConfig);
        }

        public UnionType getUnionType() {
            return AdSdkUtils.getUnionType(OwnNativeAdapter.this.slotConfig);
        }

        @Override
        public View getVideoView() {
            // 视频就绪view
            return adData.getVideoView();
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public int getProgress() {
            // 视频进度
            return adData.getProgress();
        }

        public void resume() {
        }

        @Override
        public void setDownloadDialogCallBack(final DownloadDialogCallBack downloadDialogCallBack) {
            // The callback is stored in the inherited field and the listener below reads that
            // field when the dialog closes, so replacing the callback later takes effect without
            // installing a new listener.
            super.downloadDialogCallBack = downloadDialogCallBack;
            adData.setStatusListener(new AdDialogStatusListener() {
                @Override
                public boolean onDialogClose() {
                    DownloadDialogCallBack callBack = NativeAdWrapper.this.downloadDialogCallBack;
                    if (callBack != null) {
                        callBack.onDownloadDialogClose();
                    }
                    return false;
                }

                @Override
                public boolean onDialogShow() {
                    return false;
                }
            });
        }

        @Override
        public void resumeAppDownload() {
            adData.resumeAppDownload();
        }

        @Override
        public void pauseAppDownload() {
            adData.pauseAppDownload();
        }

        @Override
        public void setVideoOption(VideoOption videoOption) {

        }
    }

    /**
     * Turns the loader's callbacks into adapter listener calls, tagging errors with source 1.
     */
    public class OwnAdsListener implements OwnNativeAdListener {
        @Override
        public void onNativeAdLoad(List<NativeAdData> data) {
            // An empty batch reports error -1003001001 and leaves nativeAdMap untouched.
            if (data.isEmpty()) {
                if (listener != null) {
                    listener.onError(1, -1003001001, "ads is empty");
                }
                return;
            }
            Map<NativeAdData, NativeAd> nativeAdMap = OwnNativeAdapter.this.nativeAdMap;

            // The map is reused; clearing it means only the current batch maps to wrappers.
            if (nativeAdMap == null) {
                OwnNativeAdapter.this.nativeAdMap = (nativeAdMap = new HashMap<>());
            } else {
                nativeAdMap.clear();
            }

            List<NativeAd> list = new ArrayList<>();
            // Positions run 0 to n-1 in the order received, e.g. three ads get 0, 1 and 2.
            int position = 0;

            for (NativeAdData adData : data) {
                NativeAd ad = new NativeAdWrapper(position, adData);
                // The video flag is applied from the slot configuration before the ad is
                // delivered.
                AdSdkUtils.applyVideoFlag(adData, slotConfig);
                list.add(ad);

                OwnNativeAdapter.this.nativeAdMap.put(adData, ad);
                position += 1;
            }

            if (listener != null) {
                listener.onNativeAdLoaded(OwnNativeAdapter.this, list);
            }
        }

        @Override
        public void onError(int code, String message) {
            // The listener field is read once, so the null check and the call use the same object.
            NativeAdapterListener listener = OwnNativeAdapter.this.listener;
            if (listener != null) {
                listener.onError(1, code, message);
            }
        }

        @Override
        public void onAdClicked(NativeAdData adData, View view) {
            NativeAdapterListener listener = OwnNativeAdapter.this.listener;
            if (null != listener) {
                // Yields null for data that was destroyed or belongs to an earlier batch.
                listener.onAdClicked(nativeAdMap.get(adData));
            }
        }

        @Override
        public void onAdShow(NativeAdData adData) {
            NativeAdapterListener listener = OwnNativeAdapter.this.listener;
            if (null != listener) {
                listener.onAdShow(nativeAdMap.get(adData));
            }
        }
    }

}
