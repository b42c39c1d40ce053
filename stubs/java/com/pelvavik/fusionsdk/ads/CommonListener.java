/* Stand-in for the shell's common base of all ad listeners. */
package com.pelvavik.fusionsdk.ads;

public interface CommonListener {
    void onError(int type, int code, String message);
}
