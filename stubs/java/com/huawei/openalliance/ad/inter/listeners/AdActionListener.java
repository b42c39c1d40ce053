/* Stand-in for the Huawei Ads SDK's splash action listener; not the real SDK. */
package com.huawei.openalliance.ad.inter.listeners;

public interface AdActionListener {
    void onAdShowed();

    void onAdClick();
}
