/* Stand-in for the Kuaishou (KS) ad SDK's splash screen ad; not the real SDK. Never goes online. */
package com.kwad.sdk.api;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
    }
}
