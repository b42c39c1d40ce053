package com.pelvavik.plugin;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;

import java.util.ArrayList;
import java.util.List;

public class HuaweiSplashAdapter extends SplashBaseAdapter {

    public PPSSplashView ppsSplashView;

    public HuaweiSplashAdapter(Context context, AdSlotConfig adSlot, SplashConfig config, SplashListener listener) {
        super(context, adSlot, config, listener);
    }

    @Override
    public Object getAdObject() {
        return ppsSplashView;
    }

    @Override
    public int getAdType() {
        return 15;
    }

    @Override
    public void loadAd() {
        AdSdkHelper.initHuaweiAds(context, slotConfig.appId);
        List<String> list = new ArrayList<>(1);
        list.add(slotConfig.posId);
        AdSlotParam.Builder builder = new AdSlotParam.Builder();
        builder.
                setAdIds(list).
                setDeviceType(4).
                setTest(false).
                setOrientation(1);
        // 2. 创建开屏视图对象
        ppsSplashView = new PPSSplashView(context);
        ppsSplashView.setAdSlotParam(builder.build());

        // 3. 注册开屏监听
        ppsSplashView.setAdActionListener(new HuaweiListener());
        // 4. 设置开屏监听事件
        ppsSplashView.setAdListener(new HuaweiListener());
        // 5. 请求加载
        ppsSplashView.loadAd();
    }

    public class HuaweiListener implements AdActionListener, AdListener{

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            if (listener!= null) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (listener != null) {
                listener.onError(15, errorCode, ErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        @Override
        public void onAdLoaded() {
            if(listener != null) {
                if (ppsSplashView != null) {
                    HuaweiSplashAdapter.super.splashView = ppsSplashView;
                }
                listener.onAdLoaded(HuaweiSplashAdapter.this);
            }
        }

        @Override
        public void onAdShowed() {
            if(listener != null) {
                listener.onAdShow();
                listener.onAdExposure();
            }
        }
    }
}
