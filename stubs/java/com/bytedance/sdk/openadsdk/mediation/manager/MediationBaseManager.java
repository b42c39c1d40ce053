/* Stand-in for the Pangle (TT, CSJ) ad SDK's mediation manager of a loaded ad; not the real SDK. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    void destroy();

    /** True once loaded until shown or destroyed. */
    boolean isReady();

    /** The price of the ad, or null when it has none. */
    MediationAdEcpmInfo getShowEcpm();
}
