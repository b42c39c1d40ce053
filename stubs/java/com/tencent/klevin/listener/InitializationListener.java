/* Stand-in for the Tencent Klevin ad SDK's init result listener; not the real SDK. */
package com.tencent.klevin.listener;

public interface InitializationListener {
    void onSuccess();

    void onError(int code, String message);
}
