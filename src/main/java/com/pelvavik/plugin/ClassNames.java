package com.pelvavik.plugin;

/**
 * Names to look up at run time; a name that does not resolve means that SDK is absent.
 */
public interface ClassNames {
    /** Present when the GDT SDK is in the app. */
    String gdtSdkClass = "com.qq.e.comm.managers.GDTAdSdk";
    /** The GDT native ad container, whose touches the SDK watches. */
    String gdtNativeAdContainerClass = "com.qq.e.ads.nativ.widget.NativeAdContainer";
    /** Present when the Baidu SDK has the fuller splash listener. */
    String interactionListenerClassName = "com.baidu.mobads.sdk.api.SplashInteractionListener";
}
