package com.pelvavik.plugin;

public abstract class AdDataHolder {
    public final int type;

    public AdSlotConfig slotConfig;

    public AdDataHolder( int type) {
        this.type = type;
    }

    public void bindData(Object data) {
        if (data != null && data instanceof AdPriceBase) {
            this.slotConfig = ((AdPriceBase) data).slotConfig;
        }
    }

}
