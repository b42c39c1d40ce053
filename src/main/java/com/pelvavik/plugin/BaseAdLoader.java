package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdLoader<L extends CommonListener, T extends AdItem, R>
        extends BaseAdManager<L, T, R> {

    public final int adType;

    public BaseAdLoader(Context context, L listener, int adType) {
        super(context, listener);
        this.adType = adType;
    }

    /**
     * 根据结果类型取出对应的广告列表，为其中的元素设置位置后回调
     */
    @Override
    public void handleResult(int resultType, Object ad) {
        AdItem item = (AdItem) ad;
        try {
            List<R> list = new ArrayList<>();
            AdListProvider provider = null;
            switch (resultType) {
                case 1:
                    provider = (AdListProvider) mode1Listener;
                    break;
                case 2:
                    provider = (AdListProvider) mode2Listener;
                    break;
                case 4:
                    provider = (AdListProvider) mode4Listener;
                    break;
            }
            if (provider != null) {
                list = provider.getList();
            }

            if (item != null && list.size() > 0 && item.slotConfig != null) {
                int position = item.index;
                for (int i = 0; i < list.size(); i++) {
                    Object o = list.get(i);
                    if (o != null && o instanceof IndexAware) {
                        ((IndexAware) o).setIndex(position);
                    }
                }
            }
            onListLoaded(list);
        } catch (Exception e) {
        }
    }

    @Override
    public void notifyError(int mode, int type, int code, String message) {
        if (listener != null) {
            listener.onError(type, code, message);
        }
    }

    public abstract void onListLoaded(List<R> list);
}
