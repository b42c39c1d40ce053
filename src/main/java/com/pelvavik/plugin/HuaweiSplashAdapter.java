package com.pelvavik.plugin;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;

import java.util.ArrayList;
import java.util.List;

public class HuaweiSplashAdapter extends SplashBaseAdapter {

    public PPSSplashView splashView;

    public HuaweiSplashAdapter(Context context, AdSlotConfig adSlot, SplashConfig config, SplashAdCallback listener) {
        super(context, adSlot, config, listener);
    }

    @Override
    public Object getAdView() {
        return splashView;
    }

    @Override
    public void requestAd() {
        AdSdkHelper.initHuaweiSdk(context, slotConfig.appId);
        List<String> list = new ArrayList<>(1);
        list.add(slotConfig.slotId);
        AdSlotParam.Builder builder = new AdSlotParam.Builder();
        builder.
                setAdIds(list).
                setDeviceType(4).
                setTest(false).
                setOrientation(1);
        // 2. 创建开屏视图对象
        splashView = new PPSSplashView(context);
        splashView.setAdSlotParam(builder.build());

        // 3. 注册开屏监听
        splashView.setAdActionListener(new SplashListener());
        // 4. 设置开屏监听事件
        splashView.setAdListener(new SplashListener());
        // 5. 请求加载
        splashView.loadAd();
    }

    public class SplashListener implements AdActionListener, AdListener{

        @Override
        public void onAdClick() {
            if (listener != null) {
                ((SplashAdCallback) listener).onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            if (listener!= null) {
                ((SplashAdCallback) listener).onAdDismiss();
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            if (listener != null) {
                ((SplashAdCallback) listener).onError(15, i, ErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        @Override
        public void onAdLoaded() {
            if(listener != null) {
                if (splashView != null) {
                    adView = splashView;
                }
                ((SplashAdCallback) listener).onAdLoaded(HuaweiSplashAdapter.this);
            }
        }

        @Override
        public void onAdShowed() {
            if(listener != null) {
                ((SplashAdCallback) listener).onAdShow();
                ((SplashAdCallback) listener).onAdExposure();
            }
        }
    }
}
