/*
 * Stand-in for the Baidu ad SDK: the bidding win / loss notices its ads (express interstitial,
 * full-screen video, native response, reward video, splash) take, kept for the caller to read;
 * not the real SDK.
 */
package com.baidu.mobads.sdk.api;

abstract class BiddingNotices {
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
