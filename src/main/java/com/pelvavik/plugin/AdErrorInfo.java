/*
 * Holds one load error, turns its raw code into a fixed message, and passes it to a listener at
 * most once. setError picks a message from errorType or errorCode, then lets ErrorMapper replace
 * both code and message. reportError sends the logs and the stored error, falling back to
 * notifyListener's per-type dispatch when that throws. The reported flag links the two: once it is
 * set, later reportError calls do nothing.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.banner.BannerAdListener;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeExpressAdListener;
import com.pelvavik.fusionsdk.ads.rewardvideo.RewardVideoAdListener;
import com.pelvavik.fusionsdk.ads.splash.SplashAd2Listener;
import com.pelvavik.fusionsdk.ads.splash.SplashAdListener;
import com.pelvavik.fusionsdk.ads.video.FullScreenVideoAdListener;
import com.pelvavik.fusionsdk.ads.video.NativeExpressVideoAdListener;

import java.util.List;

public class AdErrorInfo {
    public int errorCode;
    public String errorMessage = "no ad";
    public int errorType;
    /**
     * Codes that select the message of setError's first non-zero branch; a match needs an exact
     * value.
     */
    public int[] dailyLimitCodes = {5009, 5013, 102006, 109506, 109507, 109511, 112001, 40020, 330003, 320003, 310003};
    public boolean reported = false;

    /**
     * The passed message is always replaced. A code of 0 picks a message by errorType (2, 3, or
     * any other), and a non-zero code picks one of three messages through the checks below.
     */
    public void setError(int errorType, int errorCode, String errorMessage) {
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        try {
            if (errorCode == 0) {
                if (errorType == 2) {
                    this.errorMessage = "广点通服务器异常";
                } else if (errorType != 3) {
                    this.errorMessage = "其他错误";
                } else {
                    this.errorMessage = "穿山甲服务器异常";
                }
            } else {
                int[] codes = this.dailyLimitCodes;
                boolean dailyLimit = false;
                if (codes != null && codes.length > 0) {
                    int i = 0;
                    while (true) {
                        if (i >= codes.length) {
                            break;
                        } else if (codes[i] != errorCode) {
                            i++;
                        } else {
                            dailyLimit = true;
                            break;
                        }
                    }
                }
                // 5013 is also listed in dailyLimitCodes, so it takes this first message, and only
                // -8 reaches the next branch.
                if (dailyLimit) {
                    this.errorMessage = "请明天再请求广告";
                } else if (this.errorCode == -8 || this.errorCode == 5013) {
                    this.errorMessage = "请求过于频繁，请多等会再试";
                } else {
                    this.errorMessage = "请稍后再试";
                }
            }
        } catch (Exception e) {
        }
        try {
            // When ErrorMapper returns an array, element 0 must be an Integer code and element 1 a
            // String message. A wrong type throws and is caught, which leaves the values set
            // above.
            Object[] map = ErrorMapper.map(this.errorType, this.errorCode, this.errorMessage);
            if (map != null) {
                this.errorCode = ((Integer) map[0]).intValue();
                this.errorMessage = (String) map[1];
            }
        } catch (Exception e2) {
        }
    }

    public boolean reportError(Context appContext, CommonListener listener, List logs) {
        boolean succ = true;
        try {
            // reported is set before the logs are sent, so a throw during reporting or in the
            // listener still counts as reported, and a second call just returns true.
            if (!this.reported) {
                this.reported = true;
                AdReporter.reportListEvent(appContext, logs, null);
                // A null listener fails this check, so no callback is made.
                if (listener instanceof CommonListener) {
                    listener.onError(this.errorType, this.errorCode, this.errorMessage);
                }
            }
        } catch (Throwable t) {
            // A throw from reporting or from onError falls back to notifyListener; false is
            // returned only when that fallback throws too.
            try {
                notifyListener(listener);
            } catch (Throwable th2) {
                succ = false;
            }
        }
        return succ;
    }

    /**
     * Checks the listener types in a fixed order and calls onError on the first match only; a
     * listener of none of these types gets no call.
     */
    public final void notifyListener(CommonListener listener) {
        if (listener instanceof SplashAdListener) {
            ((SplashAdListener) listener).onError(this.errorType, this.errorCode, this.errorMessage);
            return;
        }
        if (listener instanceof BannerAdListener) {
            ((BannerAdListener) listener).onError(this.errorType, this.errorCode, this.errorMessage);
            return;
        }
        if (listener instanceof InterstitialAdListener) {
            ((InterstitialAdListener) listener).onError(this.errorType, this.errorCode, this.errorMessage);
            return;
        }
        if (listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener) listener).onError(this.errorType, this.errorCode, this.errorMessage);
            return;
        }
        if (listener instanceof NativeAdListener) {
            ((NativeAdListener) listener).onError(this.errorType, this.errorCode, this.errorMessage);
            return;
        }
        if (listener instanceof RewardVideoAdListener) {
            ((RewardVideoAdListener) listener).onError(this.errorType, this.errorCode, this.errorMessage);
            return;
        }
        if (listener instanceof NativeExpressVideoAdListener) {
            ((NativeExpressVideoAdListener) listener).onError(this.errorType, this.errorCode, this.errorMessage);
        } else if (listener instanceof FullScreenVideoAdListener) {
            ((FullScreenVideoAdListener) listener).onError(this.errorType, this.errorCode, this.errorMessage);
        } else if (listener instanceof SplashAd2Listener) {
            ((SplashAd2Listener) listener).onError(this.errorType, this.errorCode, this.errorMessage);
        }
    }
}
