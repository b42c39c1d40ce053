/* Stand-in for the Baidu ad SDK's reward video ad; not the real SDK. Never goes online. */
package com.baidu.mobads.sdk.api;

public class RewardVideoAd {
    /** The price of the last win notice, or null when the last notice was a loss. */
    public String biddingSuccessPrice;
    /** The reason of the last loss notice, or null when the last notice was a win. */
    public String biddingFailReason;

    public void biddingSuccess(String price) {
        biddingSuccessPrice = price;
        biddingFailReason = null;
    }

    public void biddingFail(String reason) {
        biddingFailReason = reason;
        biddingSuccessPrice = null;
    }
}
