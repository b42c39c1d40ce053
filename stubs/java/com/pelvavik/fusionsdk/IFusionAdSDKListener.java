/* Stand-in for the shell's SDK init listener (the shell is not in this repo). */
package com.pelvavik.fusionsdk;

public interface IFusionAdSDKListener {
    void onSdkInitSuccess();

    void onSdkInitFail();
}
