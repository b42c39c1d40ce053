/*
 * Reports the outcome of a bidding round back to an ad object from the imported mobads SDK,
 * choosing the class to cast to by an integer type. Types 2, 4, 5, 6 and 8 map to interstitial,
 * reward video, splash, native and full-screen video. Other types and null objects do nothing.
 */
package com.pelvavik.plugin;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;

public class BiddingNotifier {

    public static int lastPlatform = -1;
    public static boolean enabled;

    public static void notifyBiddingSuccess(int type, Object adObject, double minPrice, double realPrice) {

        try {
            if (adObject == null) return;
            // The price is truncated toward zero before it is sent, so 12.9 becomes "12" and -0.5
            // becomes "0".
            String price = String.valueOf((int) realPrice);
            // A type that does not match the object's class throws ClassCastException, which the
            // surrounding catch swallows.
            switch (type) {
                case 2:
                    ((ExpressInterstitialAd)adObject).biddingSuccess(price);
                    break;
                case 4:
                    ((RewardVideoAd)adObject).biddingSuccess(price);
                    break;
                case 5:
                    ((SplashAd)adObject).biddingSuccess(price);
                    break;
                case 6:
                    ((NativeResponse)adObject).biddingSuccess(price);
                    break;
                case 8:
                    ((FullScreenVideoAd)adObject).biddingSuccess(price);
                    break;
            }
        } catch (Throwable e) {
        }
    }

    public static void notifyBiddingFail(int type, Object adObject, int failedReason) {
        if (adObject == null) return;
        String fail;
        // Reason 1 sends the lost-to-another-bidder string with code 202. Every other reason sends
        // code 100 for timeout or no ad.
        switch(failedReason) {
            case 1:fail = "|202|竞价失败|表示公开竞价情况下输给了其他参竞方|";break;
            default:fail = "|100|返回超时或没有广告||";
        }
        switch (type) {
            case 2:
                try { ((ExpressInterstitialAd)adObject).biddingFail(fail); } catch (Throwable e){}
                break;
            case 4:
                try { ((RewardVideoAd)adObject).biddingFail(fail); } catch (Throwable e){}
                break;
            case 5:
                try { ((SplashAd)adObject).biddingFail(fail); } catch (Throwable e){}
                break;
            case 6:
                try { ((NativeResponse)adObject).biddingFail(fail); } catch (Throwable e){}
                break;
            case 8:
                try { ((FullScreenVideoAd)adObject).biddingFail(fail); } catch (Throwable e){}
                break;
        }
    }
}
