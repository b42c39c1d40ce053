/*
 * Splash ad contract that adds showing into a given container view and reporting its eCPM.
 */
package com.pelvavik.plugin;

import android.view.ViewGroup;

import com.pelvavik.fusionsdk.ads.splash.SplashAd;

public interface EcpmSplashAd extends SplashAd, Validatable, AdBaseInterface {

    void showAd(ViewGroup decorView);

    double getEcpm();
}
