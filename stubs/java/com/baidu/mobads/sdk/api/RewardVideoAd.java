/* Stand-in for the Baidu ad SDK's reward video ad; not the real SDK. Never goes online. */
package com.baidu.mobads.sdk.api;

public class RewardVideoAd extends BiddingNotices {
}
