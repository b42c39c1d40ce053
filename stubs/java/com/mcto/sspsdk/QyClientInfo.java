/* Stand-in for the iQiyi (Qy) ad SDK's client info and its builder; not the real SDK. */
package com.mcto.sspsdk;

public final class QyClientInfo {
    private QyClientInfo() {
    }

    public static Builder newQyAdsClientInfo() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public QyClientInfo build() {
            return new QyClientInfo();
        }
    }
}
