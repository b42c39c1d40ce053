/* Stand-in for the shell's AdCode: the app's description of one ad slot request. */
package com.pelvavik.fusionsdk.model;

import java.util.HashMap;

public class AdCode {
    private String codeId;
    private int adCount;
    private int orientation;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private boolean mute;
    private int refreshDuration;
    private HashMap<String, Object> extraMap = new HashMap<>();

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public boolean getMute() {
        return mute;
    }

    public int getRefreshDuration() {
        return refreshDuration;
    }

    public HashMap<String, Object> getExtraMap() {
        return extraMap;
    }

    public static class Builder {
        private final AdCode code = new AdCode();

        public Builder setCodeId(String codeId) {
            code.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            code.adCount = adCount;
            return this;
        }

        public AdCode build() {
            return code;
        }
    }
}
